/*
 * Holds one record read from JSON by Gson, each field taken from the key named in its
 * @SerializedName. All thirteen values are Strings, so quantities, rates and totals arrive as text
 * and must be parsed before arithmetic, and a key absent from the JSON leaves its field null.
 * Every field has a plain getter and setter with no checks or derived values.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebitObject {
    @Expose
    @SerializedName("ROId")
    private String ROId;
    /**
     * Date, DebitNoteDt and InsertedOn are three separate keys, each kept as unparsed text with no
     * link between them.
     */
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("RONo")
    private String RONo;
    @Expose
    @SerializedName("DebitNoteNo")
    private String debitNoteNo;
    @Expose
    @SerializedName("RefVendorName")
    private String refVendorName;
    @Expose
    @SerializedName("TotalQty")
    private String totalQty;
    @Expose
    @SerializedName("ItemName")
    private String itemName;
    @Expose
    @SerializedName("Rate")
    private String rate;
    @Expose
    @SerializedName("DebitNoteDt")
    private String debitNoteDt;
    /**
     * GrandTotalAmt and TotalAmt are separate keys; neither getter derives one from the other or
     * from TotalQty and Rate.
     */
    @Expose
    @SerializedName("GrandTotalAmt")
    private String grandTotalAmt;
    /**
     * Type is raw text; this class does not restrict it to any set of values.
     */
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("InsertedOn")
    private String insertedOn;
    @Expose
    @SerializedName("TotalAmt")
    private String TotalAmt;

    public String getROId() {
        return ROId;
    }

    public void setROId(String ROId) {
        this.ROId = ROId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRONo() {
        return RONo;
    }

    public void setRONo(String RONo) {
        this.RONo = RONo;
    }

    public String getDebitNoteNo() {
        return debitNoteNo;
    }

    public void setDebitNoteNo(String debitNoteNo) {
        this.debitNoteNo = debitNoteNo;
    }

    public String getRefVendorName() {
        return refVendorName;
    }

    public void setRefVendorName(String refVendorName) {
        this.refVendorName = refVendorName;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDebitNoteDt() {
        return debitNoteDt;
    }

    public void setDebitNoteDt(String debitNoteDt) {
        this.debitNoteDt = debitNoteDt;
    }

    public String getGrandTotalAmt() {
        return grandTotalAmt;
    }

    public void setGrandTotalAmt(String grandTotalAmt) {
        this.grandTotalAmt = grandTotalAmt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInsertedOn() {
        return insertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        this.insertedOn = insertedOn;
    }

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        TotalAmt = totalAmt;
    }
}
