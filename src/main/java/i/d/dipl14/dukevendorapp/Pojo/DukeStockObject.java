/*
 * Holds one stock record read from JSON by Gson, each of its sixteen String fields filled from the
 * key in its @SerializedName. Stock levels, percentage and pending quantity all stay as text, so
 * any comparison against MinLevelStock or MaxLevelStock must parse them first. No value is
 * computed here: TotalStk is not summed from StoreStk, RejectedStk and InProcessRejStk, and
 * FinalStoreStk is read separately from StoreStk.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DukeStockObject {
    @Expose
    @SerializedName("ItmId")
    private String itmId;
    @Expose
    @SerializedName("ItmName")
    private String itmName;
    /**
     * Percentage is text; parse it before arithmetic, since as Strings "9.5" compares greater than
     * "10".
     */
    @Expose
    @SerializedName("Percentage")
    private String percentage;
    /**
     * Min and max levels come from separate keys and are stored independently, with no relation
     * enforced between them.
     */
    @Expose
    @SerializedName("MinLevelStock")
    private String minLevelStock;
    @Expose
    @SerializedName("MaxLevelStock")
    private String maxLevelStock;
    @Expose
    @SerializedName("TotalStk")
    private String totalStk;
    @Expose
    @SerializedName("StoreStk")
    private String storeStk;
    @Expose
    @SerializedName("RejectedStk")
    private String rejectedStk;
    @Expose
    @SerializedName("InProcessRejStk")
    private String inProcessRejStk;
    @Expose
    @SerializedName("PendingPOQty")
    private String pendingPOQty;
    @Expose
    @SerializedName("Vendor")
    private String vendor;
    @Expose
    @SerializedName("LgrId")
    private String lgrId;
    @Expose
    @SerializedName("LnNo")
    private String lnNo;
    /**
     * This key is lowercase colorCode, unlike the capitalized keys around it; Gson matches keys by
     * exact case, so JSON sending ColorCode would leave this field null.
     */
    @Expose
    @SerializedName("colorCode")
    private String colorCode;
    /**
     * FinalStoreStk is its own key, held apart from StoreStk with no link between them in this
     * class.
     */
    @Expose
    @SerializedName("FinalStoreStk")
    private String FinalStoreStk;
    /**
     * UMSymbol is returned as received, so callers showing it beside a quantity get whatever text
     * the JSON held.
     */
    @Expose
    @SerializedName("UMSymbol")
    private String UMSymbol;

    public String getFinalStoreStk() {
        return FinalStoreStk;
    }

    public void setFinalStoreStk(String finalStoreStk) {
        FinalStoreStk = finalStoreStk;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getLnNo() {
        return lnNo;
    }

    public void setLnNo(String lnNo) {
        this.lnNo = lnNo;
    }

    public String getLgrId() {
        return lgrId;
    }

    public void setLgrId(String lgrId) {
        this.lgrId = lgrId;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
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

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getMinLevelStock() {
        return minLevelStock;
    }

    public void setMinLevelStock(String minLevelStock) {
        this.minLevelStock = minLevelStock;
    }

    public String getMaxLevelStock() {
        return maxLevelStock;
    }

    public void setMaxLevelStock(String maxLevelStock) {
        this.maxLevelStock = maxLevelStock;
    }

    public String getTotalStk() {
        return totalStk;
    }

    public void setTotalStk(String totalStk) {
        this.totalStk = totalStk;
    }

    public String getStoreStk() {
        return storeStk;
    }

    public void setStoreStk(String storeStk) {
        this.storeStk = storeStk;
    }

    public String getRejectedStk() {
        return rejectedStk;
    }

    public void setRejectedStk(String rejectedStk) {
        this.rejectedStk = rejectedStk;
    }

    public String getInProcessRejStk() {
        return inProcessRejStk;
    }

    public void setInProcessRejStk(String inProcessRejStk) {
        this.inProcessRejStk = inProcessRejStk;
    }

    public String getPendingPOQty() {
        return pendingPOQty;
    }

    public void setPendingPOQty(String pendingPOQty) {
        this.pendingPOQty = pendingPOQty;
    }

    public String getUMSymbol() {
        return UMSymbol;
    }

    public void setUMSymbol(String UMSymbol) {
        this.UMSymbol = UMSymbol;
    }

}
