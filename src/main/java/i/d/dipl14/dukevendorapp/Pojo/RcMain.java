package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_RateContractList.aspx answer; "result" holds the RcObject rows.
 */
public class RcMain extends ResultMain<RcObject> {
}
