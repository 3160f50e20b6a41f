package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_RateContractList.aspx PDF answer; "result" holds the PdfObject rows.
 */
public class PdfMain extends ResultMain<PdfObject> {
}
