package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_PurchaseOrder.aspx answer;
 * "result" holds the PurchaseDispatchObject rows.
 */
public class PurchaseDispechMain extends ResultMain<PurchaseDispatchObject> {
}
