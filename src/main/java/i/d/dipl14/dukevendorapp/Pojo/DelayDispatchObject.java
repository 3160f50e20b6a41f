/*
 * Holds one record read from JSON by Gson, each field taken from its @SerializedName key. All nine
 * values are Strings, so OverdueDays, quantities and amount must be parsed before numeric
 * comparison; compared as text, "10" sorts before "9". Getters and setters only copy values, with
 * nothing computed.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelayDispatchObject {
    @Expose
    @SerializedName("ItmName")
    private String itmName;
    @Expose
    @SerializedName("ItmId")
    private String itmId;
    @Expose
    @SerializedName("POId")
    private String POId;
    @Expose
    @SerializedName("PONo")
    private String PONo;
    @Expose
    @SerializedName("Dt")
    private String dt;
    @Expose
    @SerializedName("POQty")
    private String pOQty;
    @Expose
    @SerializedName("Amt")
    private String amt;
    /**
     * PendingPOQty is read from its own key and is not computed from POQty here, so the two agree
     * only as far as the JSON makes them.
     */
    @Expose
    @SerializedName("PendingPOQty")
    private String pendingPOQty;
    @Expose
    @SerializedName("OverdueDays")
    private String overdueDays;

    public String getPOId() {
        return POId;
    }

    public void setPOId(String POId) {
        this.POId = POId;
    }

    public String getPONo() {
        return PONo;
    }

    public void setPONo(String PONo) {
        this.PONo = PONo;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getItmId() {
        return itmId;
    }

    public void setItmId(String itmId) {
        this.itmId = itmId;
    }

    public String getItmName() {
        return itmName;
    }

    public void setItmName(String itmName) {
        this.itmName = itmName;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPOQty() {
        return pOQty;
    }

    public void setPOQty(String pOQty) {
        this.pOQty = pOQty;
    }

    public String getPendingPOQty() {
        return pendingPOQty;
    }

    public void setPendingPOQty(String pendingPOQty) {
        this.pendingPOQty = pendingPOQty;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }
}
