/*
 * Represents one dispatch cart line as sent in JSON: the cart entry id, line number, item id and
 * name, ordered and pending quantities, rate and dispatch quantity. Gson sets each field from its
 * @SerializedName key, and the getters and setters expose them.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowATCObject {
    @SerializedName("DispatchEntryAddToCartId")
    @Expose
    private String dispatchEntryAddToCartId;
    @SerializedName("LnNo")
    @Expose
    private String lnNo;
    @SerializedName("ItmId")
    @Expose
    private String itmId;
    @SerializedName("ItmName")
    @Expose
    private String itmName;
    @SerializedName("PendingPOQty")
    @Expose
    private String pendingPOQty;
    @SerializedName("POQty")
    @Expose
    private String pOQty;
    /**
     * The key PORate is mapped to pORate here, while PendingOrderObject reads a similar key into
     * poRate, so the two classes expose it under different getter names.
     */
    @SerializedName("PORate")
    @Expose
    private String pORate;
    /**
     * Quantities and rate are Strings, so nothing here keeps dispatchQty at or below pendingPOQty;
     * any such rule must parse both values first.
     */
    @SerializedName("DispatchQty")
    @Expose
    private String dispatchQty;

    public String getDispatchEntryAddToCartId() {
        return dispatchEntryAddToCartId;
    }

    public void setDispatchEntryAddToCartId(String dispatchEntryAddToCartId) {
        this.dispatchEntryAddToCartId = dispatchEntryAddToCartId;
    }

    public String getLnNo() {
        return lnNo;
    }

    public void setLnNo(String lnNo) {
        this.lnNo = lnNo;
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

    public String getPendingPOQty() {
        return pendingPOQty;
    }

    public void setPendingPOQty(String pendingPOQty) {
        this.pendingPOQty = pendingPOQty;
    }

    public String getPOQty() {
        return pOQty;
    }

    public void setPOQty(String pOQty) {
        this.pOQty = pOQty;
    }

    public String getPORate() {
        return pORate;
    }

    public void setPORate(String pORate) {
        this.pORate = pORate;
    }

    public String getDispatchQty() {
        return dispatchQty;
    }

    public void setDispatchQty(String dispatchQty) {
        this.dispatchQty = dispatchQty;
    }
}
