package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_DispachEntryList.aspx answer; "result" holds the DEntryObject rows.
 */
public class DEntryMain extends ResultMain<DEntryObject> {
}
