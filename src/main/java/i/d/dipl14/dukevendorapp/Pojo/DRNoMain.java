package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_GetNo.aspx answer; "result" holds the DRNoObject rows.
 */
public class DRNoMain extends ResultMain<DRNoObject> {
}
