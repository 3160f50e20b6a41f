package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_PendingPurchaseOrder.aspx list answer;
 * "result" holds the PendingOrderObject rows.
 */
public class PendingOrderMain extends ResultMain<PendingOrderObject> {
}
