package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_QCRejectionMemo.aspx answer; "result" holds the RejectionObject rows.
 */
public class RejectionMain extends ResultMain<RejectionObject> {
}
