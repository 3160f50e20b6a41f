package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_InvoiceList.aspx answer; "result" holds the ILObject rows.
 */
public class ILMain extends ResultMain<ILObject> {
}
