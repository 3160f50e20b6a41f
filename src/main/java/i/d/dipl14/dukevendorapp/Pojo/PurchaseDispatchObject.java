/*
 * Models one purchase order row in a dispatch view: order id, number and dates, ordered,
 * dispatched and pending quantities, a colour code, item details, rate and amount. Gson builds it
 * with the no-argument constructor and sets each field from the JSON key in its @SerializedName
 * annotation, leaving a field null when its key is absent. The getters and setters read and
 * replace these Strings; nothing here converts them to numbers or dates.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseDispatchObject {

    public PurchaseDispatchObject() {
    }

    /**
     * Field names start with a capital, so each setter assigns without this, since its lowercase
     * parameter does not shadow the field.
     */
    @SerializedName("POId")
    @Expose
    private String POId;
    @SerializedName("No")
    @Expose
    private String No;
    @SerializedName("Dt")
    @Expose
    private String Dt;
    @SerializedName("TotalQty")
    @Expose
    private String TotalQty;
    @SerializedName("DispatchQty")
    @Expose
    private String DispatchQty;
    /**
     * The JSON key S.C contains a dot, which cannot appear in a Java name, so the annotation maps
     * it onto the field Sc.
     */
    @SerializedName("S.C")
    @Expose
    private String Sc;
    @SerializedName("PendingPOQty")
    @Expose
    private String PendingPOQty;
    @SerializedName("DueDt")
    @Expose
    private String DueDt;
    /**
     * Kept as the raw string the server sends; nothing in this class interprets it.
     */
    @SerializedName("ColorCode")
    @Expose
    private String ColorCode;
    /**
     * DQty and DispatchQty come from different keys and are stored separately; neither is derived
     * from the other here.
     */
    @SerializedName("DQty")
    @Expose
    private String DQty;
    @SerializedName("POQty")
    @Expose
    private String POQty;
    @SerializedName("DispatchDt")
    @Expose
    private String DispatchDt;
    @SerializedName("ItmId")
    @Expose
    private String ItmId;
    @SerializedName("ItmName")
    @Expose
    private String ItmName;
    /**
     * The server sends this value under the key Amt, while the field and its accessors are named
     * Amount.
     */
    @SerializedName("Amt")
    @Expose
    private String Amount;

    @SerializedName("Rate")
    @Expose
    private String Rate;

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getItmId() {
        return ItmId;
    }

    public void setItmId(String itmId) {
        ItmId = itmId;
    }

    public String getItmName() {
        return ItmName;
    }

    public void setItmName(String itmName) {
        ItmName = itmName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPOQty() {
        return POQty;
    }

    public void setPOQty(String poQty) {
        POQty = poQty;
    }

    public String getDispatchDt() {
        return DispatchDt;
    }

    public void setDispatchDt(String dispatchDt) {
        DispatchDt = dispatchDt;
    }

    public String getPOId() {
        return POId;
    }

    public void setPOId(String poId) {
        POId = poId;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        No = no;
    }

    public String getDt() {
        return Dt;
    }

    public void setDt(String dt) {
        Dt = dt;
    }

    public String getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(String totalQty) {
        TotalQty = totalQty;
    }

    public String getDispatchQty() {
        return DispatchQty;
    }

    public void setDispatchQty(String dispatchQty) {
        DispatchQty = dispatchQty;
    }

    public String getSc() {
        return Sc;
    }

    public void setSc(String sc) {
        Sc = sc;
    }

    public String getPendingPOQty() {
        return PendingPOQty;
    }

    public void setPendingPOQty(String pendingPOQty) {
        PendingPOQty = pendingPOQty;
    }

    public String getDueDt() {
        return DueDt;
    }

    public void setDueDt(String dueDt) {
        DueDt = dueDt;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getDQty() {
        return DQty;
    }

    public void setDQty(String dQty) {
        DQty = dQty;
    }

}
