package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_DrgDocViewer.aspx answer; "result" holds the DocumentObject rows.
 */
public class DocumentMain extends ResultMain<DocumentObject> {
}
