/*
 * Holds one row of a JSON response that pairs a GRN with a vendor invoice, along with its dates,
 * amounts, an approval flag and a view link. Gson fills each field by matching the key in its
 * @SerializedName annotation. The rest of the app reads the values through the getters, and the
 * setters let code change a row after parsing. Every value, amounts included, is kept as a String,
 * so any sum or date comparison has to parse it first.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ILObject {

    /**
     * The field name is capitalised unlike the others, but Gson matches on the InvoiceDt key and
     * not the field name, so renaming the field is harmless while changing the annotation is not.
     */
    @SerializedName("InvoiceDt")
    @Expose
    private String InvoiceDt;
    @SerializedName("GRNId")
    @Expose
    private String gRNId;
    @SerializedName("GRNNo")
    @Expose
    private String gRNNo;
    @SerializedName("GRNDt")
    @Expose
    private String gRNDt;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName("RefVendorLgrName")
    @Expose
    private String refVendorLgrName;
    @SerializedName("BasisAmount")
    @Expose
    private String basisAmount;
    @SerializedName("TotalAmount")
    @Expose
    private String totalAmount;
    @SerializedName("NoWithOutGRN")
    @Expose
    private String noWithOutGRN;
    @SerializedName("ApprovedDisapproved")
    @Expose
    private String approvedDisapproved;
    /**
     * This class has no setter for viewLink, so outside code can read the link but cannot replace
     * it after parsing.
     */
    @SerializedName("ViewLink")
    @Expose
    private String viewLink;

    public String getViewLink() {
        return viewLink;
    }

    public String getGRNId() {
        return gRNId;
    }

    public void setGRNId(String gRNId) {
        this.gRNId = gRNId;
    }

    public String getGRNNo() {
        return gRNNo;
    }

    public void setGRNNo(String gRNNo) {
        this.gRNNo = gRNNo;
    }

    public String getGRNDt() {
        return gRNDt;
    }

    public void setGRNDt(String gRNDt) {
        this.gRNDt = gRNDt;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getRefVendorLgrName() {
        return refVendorLgrName;
    }

    public void setRefVendorLgrName(String refVendorLgrName) {
        this.refVendorLgrName = refVendorLgrName;
    }

    public String getBasisAmount() {
        return basisAmount;
    }

    public void setBasisAmount(String basisAmount) {
        this.basisAmount = basisAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getNoWithOutGRN() {
        return noWithOutGRN;
    }

    public void setNoWithOutGRN(String noWithOutGRN) {
        this.noWithOutGRN = noWithOutGRN;
    }

    public String getApprovedDisapproved() {
        return approvedDisapproved;
    }

    public void setApprovedDisapproved(String approvedDisapproved) {
        this.approvedDisapproved = approvedDisapproved;
    }
    public String getInvoiceDt() {
        return InvoiceDt;
    }

    public void setInvoiceDt(String invoiceDt) {
        InvoiceDt = invoiceDt;
    }
}
