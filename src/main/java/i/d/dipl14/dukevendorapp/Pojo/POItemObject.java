/*
 * Describes one purchase order line as Gson reads it from JSON: order number, date, ordered
 * quantity and quantity still pending. The explicit no-argument constructor gives Gson a plain way
 * to create the object before it sets each field by its @SerializedName key.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class POItemObject {

    public POItemObject() {
    }

    @SerializedName("PONo")
    @Expose
    private String pONo;
    @SerializedName("PODt")
    @Expose
    private String pODt;
    @SerializedName("POQty")
    @Expose
    private String pOQty;
    /**
     * Kept as text, so compare it with pOQty only after parsing both.
     */
    @SerializedName("PendingQty")
    @Expose
    private String pendingQty;

    public String getPONo() {
        return pONo;
    }

    public void setPONo(String pONo) {
        this.pONo = pONo;
    }

    public String getPODt() {
        return pODt;
    }

    public void setPODt(String pODt) {
        this.pODt = pODt;
    }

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
