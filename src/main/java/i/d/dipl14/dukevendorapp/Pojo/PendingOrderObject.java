/*
 * Represents one pending order item from JSON: its number, ordered quantity, rate, item id and
 * name, and pending quantity. Gson creates it through the no-argument constructor and fills the
 * fields by their @SerializedName keys, after which the getters and setters read and change them.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingOrderObject {
    public PendingOrderObject() {
    }

    @SerializedName("No")
    @Expose
    private String no;
    @SerializedName("POQty")
    @Expose
    private String pOQty;
    @SerializedName("PORate")
    @Expose
    private String poRate;
    @SerializedName("ItmId")
    @Expose
    private String itmId;
    @SerializedName("ItmName")
    @Expose
    private String itmName;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * getpOQty and getPOQty, like their two setters, read and write the same pOQty field, so a
     * change made through either name shows through the other.
     */
    public String getpOQty() {
        return pOQty;
    }

    public void setpOQty(String pOQty) {
        this.pOQty = pOQty;
    }

    public String getPoRate() {
        return poRate;
    }

    public void setPoRate(String poRate) {
        this.poRate = poRate;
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

    /**
     * This field is declared after the accessors, yet Gson still binds it to the PendingQty key,
     * because field order does not matter for the mapping.
     */
    @SerializedName("PendingQty")
    @Expose
    private String pendingQty;

    public String getPOQty() {
        return pOQty;
    }

    public void setPOQty(String pOQty) {
        this.pOQty = pOQty;
    }

    public String getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }
}
