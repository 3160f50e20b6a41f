package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_QCReportList.aspx answer; "result" holds the QCObject rows.
 */
public class QCMain extends ResultMain<QCObject> {
}
