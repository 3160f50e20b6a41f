package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_DebitNoteAgainstGRNList.aspx answer; "result" holds the DebitObject rows.
 */
public class DebitMain extends ResultMain<DebitObject> {
}
