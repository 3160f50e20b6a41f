package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Declares no fields or methods; PendingOrderActivity only declares a list of it.
 */
public class ItemListObject {
}
