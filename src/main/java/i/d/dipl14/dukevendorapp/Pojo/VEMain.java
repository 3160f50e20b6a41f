package i.d.dipl14.dukevendorapp.Pojo;

/**
 * Gson wrapper of the API_VendorEvaluationList.aspx answer; "result" holds the VEObject rows.
 */
public class VEMain extends ResultMain<VEObject> {
}
