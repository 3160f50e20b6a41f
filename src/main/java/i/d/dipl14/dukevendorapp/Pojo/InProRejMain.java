package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_InProcessRejection.aspx answer; "result" holds the InProRejObject rows.
 */
public class InProRejMain extends ResultMain<InProRejObject> {
}
