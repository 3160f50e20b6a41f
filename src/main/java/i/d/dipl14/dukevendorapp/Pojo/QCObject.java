/*
 * Holds one quality-check row from JSON, tying a QC number to a GRN number and an invoice, and
 * recording invoiced, accepted and rejected quantities with rejection reasons and a view link.
 * Gson fills the fields by their @SerializedName keys, and getters and setters expose each one.
 * Quantities are Strings, so nothing here checks that accepted plus rejected equals the invoice
 * quantity.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QCObject {
    @SerializedName("QCNo")
    @Expose
    private String qCNo;
    @SerializedName("GRNNo")
    @Expose
    private String gRNNo;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName("InvoiceQty")
    @Expose
    private String invoiceQty;
    @SerializedName("ItemName")
    @Expose
    private String itemName;
    @SerializedName("AcceptedQty")
    @Expose
    private String acceptedQty;
    @SerializedName("RejectedQty")
    @Expose
    private String rejectedQty;
    /**
     * Held as a single String, so the reasons arrive and stay in whatever text form the server
     * sends.
     */
    @SerializedName("RejectionReasons")
    @Expose
    private String rejectionReasons;
    /**
     * The field name is capitalised, so setGRNLnId assigns it directly; its parameter grnLnId is
     * spelled differently and does not shadow it.
     */
    @SerializedName("GRNLnId")
    @Expose
    private String GRNLnId;

    /**
     * Unlike ILObject, this class has a setter for viewLink, so callers can replace the link after
     * parsing.
     */
    @SerializedName("ViewLink")
    @Expose
    private String viewLink;

    public String getViewLink() {
        return viewLink;
    }

    public void setViewLink(String viewLink) {
        this.viewLink = viewLink;
    }

    public String getGRNNo() {
        return gRNNo;
    }

    public void setGRNNo(String gRNNo) {
        this.gRNNo = gRNNo;
    }

    public String getInvoiceQty() {
        return invoiceQty;
    }

    public void setInvoiceQty(String invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public String getQCNo() {
        return qCNo;
    }

    public void setQCNo(String qCNo) {
        this.qCNo = qCNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAcceptedQty() {
        return acceptedQty;
    }

    public void setAcceptedQty(String acceptedQty) {
        this.acceptedQty = acceptedQty;
    }

    public String getRejectedQty() {
        return rejectedQty;
    }

    public void setRejectedQty(String rejectedQty) {
        this.rejectedQty = rejectedQty;
    }

    public String getRejectionReasons() {
        return rejectionReasons;
    }

    public void setRejectionReasons(String rejectionReasons) {
        this.rejectionReasons = rejectionReasons;
    }

    public String getGRNLnId() {
        return GRNLnId;
    }

    public void setGRNLnId(String grnLnId) {
        GRNLnId = grnLnId;
    }

}
