/*
 * Holds one record read from JSON by Gson, each field filled from the key in its @SerializedName
 * rather than from the Java field name, so the mixed casing of field names has no effect on the
 * mapping. Every value, including amounts, quantities, rates and dates, is stored as a String;
 * numeric JSON values arrive as their text form, and a missing key leaves its field null. Status
 * is the only field with a getter but no setter, so apart from deserialization it cannot be
 * changed through the public methods.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DRObject {
    /**
     * No and Dt are kept apart from DRNo, DRDt, InvoiceNo and InvoiceDate; each getter returns
     * only its own key, with no fallback from one to another.
     */
    @Expose
    @SerializedName("No")
    private String no;
    @Expose
    @SerializedName("Dt")
    private String dt;
    @Expose
    @SerializedName("DRNo")
    private String DRNo;
    @Expose
    @SerializedName("DRDt")
    private String DRDt;
    /**
     * Amt and TotalAmt are separate keys; neither is computed from the other or from quantity and
     * rate here, so each shows only what the JSON sent.
     */
    @Expose
    @SerializedName("Amt")
    private String Amt;
    @Expose
    @SerializedName("ItmName")
    private String ItmName;
    /**
     * QtyPriUMInvoice and QtyPriUMRef come from two keys and nothing here compares them, so any
     * difference between them is left to callers.
     */
    @Expose
    @SerializedName("QtyPriUMInvoice")
    private String QtyPriUMInvoice;
    @Expose
    @SerializedName("RatePerPriUM")
    private String RatePerPriUM;
    @Expose
    @SerializedName("QtyPriUMRef")
    private String QtyPriUMRef;
    /**
     * Identifiers such as GRNId, LnId and ItmId are Strings, so matching them against other
     * records uses String equality, where "7" and "07" differ.
     */
    @Expose
    @SerializedName("GRNId")
    private String GRNId;
    @Expose
    @SerializedName("InvoiceNo")
    private String InvoiceNo;
    /**
     * InsertedOn, LastUpdatedOn and the other date fields are unparsed text; ordering or
     * formatting them depends on the format the JSON uses.
     */
    @Expose
    @SerializedName("InsertedOn")
    private String insertedOn;
    @Expose
    @SerializedName("LastUpdatedOn")
    private String lastUpdatedOn;
    @Expose
    @SerializedName("ApprovedDisapproved")
    private String approvedDisapproved;
    @Expose
    @SerializedName("VendorLgrName")
    private String vendorLgrName;
    @Expose
    @SerializedName("TotalAmt")
    private String totalAmt;
    /**
     * Stored as text like the rest; a caller that needs it as a number must parse it and handle
     * null when the key is absent.
     */
    @Expose
    @SerializedName("UMDecimalPlacesPri")
    private String uMDecimalPlacesPri;
    @Expose
    @SerializedName("VendorRef")
    private String vendorRef;
    @Expose
    @SerializedName("NoWithOutGRN")
    private String noWithOutGRN;
    @Expose
    @SerializedName("InvoiceDate")
    private String invoiceDate;
    /**
     * Filled only by Gson through reflection, since the class offers no setter for it; an instance
     * built in code keeps it null.
     */
    @Expose
    @SerializedName("Status")
    private String status;
    /**
     * Kept as raw text; no code here turns it into a boolean, so callers decide which strings mean
     * which state.
     */
    @Expose
    @SerializedName("DeletedShoworNot")
    private String DeletedShoworNot;
    @Expose
    @SerializedName("LnId")
    private String LnId;
    @Expose
    @SerializedName("ItmId")
    private String ItmId;
    @Expose
    @SerializedName("Tolerance")
    private String Tolerance;
    /**
     * Returned exactly as received, with no parsing or validation in this class.
     */
    @Expose
    @SerializedName("ViewLink")
    private String ViewLink;

    public String getStatus() {
        return status;
    }

    public String getGRNId() {
        return GRNId;
    }

    public void setGRNId(String GRNId) {
        this.GRNId = GRNId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getInsertedOn() {
        return insertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        this.insertedOn = insertedOn;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getApprovedDisapproved() {
        return approvedDisapproved;
    }

    public void setApprovedDisapproved(String approvedDisapproved) {
        this.approvedDisapproved = approvedDisapproved;
    }

    public String getVendorLgrName() {
        return vendorLgrName;
    }

    public void setVendorLgrName(String vendorLgrName) {
        this.vendorLgrName = vendorLgrName;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getUMDecimalPlacesPri() {
        return uMDecimalPlacesPri;
    }

    /**
     * Writes the uMDecimalPlacesPri field, the same one Gson fills from the UMDecimalPlacesPri
     * key.
     */
    public void setUMDecimalPlacesPri(String UMDecimalPlacesPri) {
        this.uMDecimalPlacesPri = UMDecimalPlacesPri;
    }

    public String getVendorRef() {
        return vendorRef;
    }

    public void setVendorRef(String vendorRef) {
        this.vendorRef = vendorRef;
    }

    public String getNoWithOutGRN() {
        return noWithOutGRN;
    }

    public void setNoWithOutGRN(String noWithOutGRN) {
        this.noWithOutGRN = noWithOutGRN;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDRNo() {
        return DRNo;
    }

    public void setDRNo(String DRNo) {
        this.DRNo = DRNo;
    }

    public String getDRDt() {
        return DRDt;
    }

    public void setDRDt(String DRDt) {
        this.DRDt = DRDt;
    }

    public String getItmName() {
        return ItmName;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment writes the field
     * without a this. qualifier.
     */
    public void setItmName(String itmName) {
        ItmName = itmName;
    }

    public String getAmt() {
        return Amt;
    }

    public void setAmt(String amt) {
        Amt = amt;
    }

    public String getRatePerPriUM() {
        return RatePerPriUM;
    }

    public void setRatePerPriUM(String ratePerPriUM) {
        RatePerPriUM = ratePerPriUM;
    }

    public String getQtyPriUMInvoice() {
        return QtyPriUMInvoice;
    }

    public void setQtyPriUMInvoice(String qtyPriUMInvoice) {
        QtyPriUMInvoice = qtyPriUMInvoice;
    }

    public String getQtyPriUMRef() {
        return QtyPriUMRef;
    }

    public void setQtyPriUMRef(String qtyPriUMRef) {
        QtyPriUMRef = qtyPriUMRef;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        InvoiceNo = invoiceNo;
    }

    public String getDeletedShoworNot() {
        return DeletedShoworNot;
    }

    public void setDeletedShoworNot(String deletedShoworNot) {
        DeletedShoworNot = deletedShoworNot;
    }

    public String getLnId() {
        return LnId;
    }

    public void setLnId(String lnId) {
        LnId = lnId;
    }

    public String getItmId() {
        return ItmId;
    }

    public void setItmId(String itmId) {
        ItmId = itmId;
    }

    public String getTolerance() {
        return Tolerance;
    }

    public void setTolerance(String tolerance) {
        Tolerance = tolerance;
    }

    public String getViewLink() {
        return ViewLink;
    }

    public void setViewLink(String viewLink) {
        ViewLink = viewLink;
    }

}
