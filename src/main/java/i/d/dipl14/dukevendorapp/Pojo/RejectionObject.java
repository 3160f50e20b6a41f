/*
 * Holds one rejection row from JSON: the GRN id and number, rejection number and date, supplier
 * name, invoice number and date, and an approval flag. Gson fills the fields from the keys in
 * their @SerializedName annotations, and the getters and setters read and replace them. All
 * values, the approval flag included, are Strings.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RejectionObject {


    /**
     * The key here is GRNID in capitals, while ILObject reads GRNId. Because Gson matches keys
     * case-sensitively, each class picks up only its own spelling.
     */
    @SerializedName("GRNID")
    @Expose
    private String gRNID;
    @SerializedName("GRNNo")
    @Expose
    private String gRNNo;
    @SerializedName("RejectionNo")
    @Expose
    private String rejectionNo;
    @SerializedName("RejectionDt")
    @Expose
    private String rejectionDt;
    @SerializedName("SuppName")
    @Expose
    private String suppName;
    @SerializedName("InvoiceNo")
    @Expose
    private String invoiceNo;
    @SerializedName("InvoiceDt")
    @Expose
    private String invoiceDt;
    /**
     * This is a String rather than a boolean, so callers must compare the exact text the server
     * sends.
     */
    @SerializedName("ApprovedDisapproved")
    @Expose
    private String approvedDisapproved;

    public String getRejectionNo() {
        return rejectionNo;
    }

    public void setRejectionNo(String rejectionNo) {
        this.rejectionNo = rejectionNo;
    }

    public String getRejectionDt() {
        return rejectionDt;
    }

    public void setRejectionDt(String rejectionDt) {
        this.rejectionDt = rejectionDt;
    }

    public String getGRNNo() {
        return gRNNo;
    }

    public void setGRNNo(String gRNNo) {
        this.gRNNo = gRNNo;
    }

    public String getGRNID() {
        return gRNID;
    }

    public void setGRNID(String gRNID) {
        this.gRNID = gRNID;
    }

    public String getSuppName() {
        return suppName;
    }

    public void setSuppName(String suppName) {
        this.suppName = suppName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceDt() {
        return invoiceDt;
    }

    public void setInvoiceDt(String invoiceDt) {
        this.invoiceDt = invoiceDt;
    }

    public String getApprovedDisapproved() {
        return approvedDisapproved;
    }

    public void setApprovedDisapproved(String approvedDisapproved) {
        this.approvedDisapproved = approvedDisapproved;
    }

}
