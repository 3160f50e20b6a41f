package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_TodayDispatch.aspx list answer;
 * "result" holds the DelayDispatchObject rows.
 */
public class DelayDispatchMain extends ResultMain<DelayDispatchObject> {
}
