package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_PendingPurchaseOrder.aspx item answer;
 * "result" holds the POItemObject rows.
 */
public class POItemMain extends ResultMain<POItemObject> {
}
