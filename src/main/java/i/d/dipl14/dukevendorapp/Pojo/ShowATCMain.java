package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_AddToCartList.aspx answer; "result" holds the ShowATCObject rows.
 */
public class ShowATCMain extends ResultMain<ShowATCObject> {
}
