/*
 * Holds one record read from JSON by Gson, each of its seven String fields filled from the key in
 * its @SerializedName. Quantities, rate and DispatchDt stay as received text, and any key absent
 * from the JSON leaves its field null. Getters and setters copy values without checks.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DispatchItemDetailsObject {
    @Expose
    @SerializedName("ItmName")
    private String itmName;
    @Expose
    @SerializedName("ItmId")
    private String itmId;
    @Expose
    @SerializedName("POQty")
    private String pOQty;
    /**
     * PendingPOQty comes from its own key, not from POQty, and no code here compares the two.
     */
    @Expose
    @SerializedName("PendingPOQty")
    private String pendingPOQty;
    @Expose
    @SerializedName("Rate")
    private String rate;
    @Expose
    @SerializedName("DispatchDt")
    private String dispatchDt;
    @Expose
    @SerializedName("PONo")
    private String PONo;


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

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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

    public String getDispatchDt() {
        return dispatchDt;
    }

    public void setDispatchDt(String dispatchDt) {
        this.dispatchDt = dispatchDt;
    }

    public String getPONo() {
        return PONo;
    }

    public void setPONo(String PONo) {
        this.PONo = PONo;
    }

}
