package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_DukeStock.aspx answer; "result" holds the DukeStockObject rows.
 */
public class DukeStockMain extends ResultMain<DukeStockObject> {
}
