package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_DispatchEntryViewList.aspx answer; "result" holds the DRObject rows.
 */
public class DRMain extends ResultMain<DRObject> {
}
