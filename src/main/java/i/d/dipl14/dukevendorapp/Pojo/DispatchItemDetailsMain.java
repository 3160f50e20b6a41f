package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_TodayDispatch.aspx item detail answer;
 * "result" holds the DispatchItemDetailsObject rows.
 */
public class DispatchItemDetailsMain extends ResultMain<DispatchItemDetailsObject> {
}
