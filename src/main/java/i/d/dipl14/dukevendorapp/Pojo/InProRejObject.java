/*
 * Maps one in-process rejection record from JSON: its id, number and date, an item reference,
 * quantities, the supplier and a view link. Gson binds each field to the key named in its
 * @SerializedName annotation, and callers read or overwrite values through plain getter and setter
 * pairs. All values stay as Strings.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InProRejObject {
    @SerializedName("InProcessRejId")
    @Expose
    private String inProcessRejId;
    @SerializedName("RejectionNo")
    @Expose
    private String rejectionNo;
    @SerializedName("RejectionDt")
    @Expose
    private String rejectionDt;
    /**
     * The field and its accessors are called lnNo, but they carry the JSON ItemNo value, so keep
     * the annotation if the field is renamed.
     */
    @SerializedName("ItemNo")
    @Expose
    private String lnNo;
    /**
     * Likewise, itemName holds the RefVendorName key, so getItemName returns whatever the server
     * sends under that name.
     */
    @SerializedName("RefVendorName")
    @Expose
    private String itemName;
    @SerializedName("TotalInividualQty")
    @Expose
    private String totalInividualQty;
    @SerializedName("TotalQty")
    @Expose
    private String totalQty;
    @SerializedName("SupplierName")
    @Expose
    private String supplierName;
    /**
     * Because the field name is capitalised, setViewLink can assign it without this: its lowercase
     * parameter does not shadow it.
     */
    @SerializedName("ViewLink")
    @Expose
    private String ViewLink;

    public String getInProcessRejId() {
        return inProcessRejId;
    }

    public void setInProcessRejId(String inProcessRejId) {
        this.inProcessRejId = inProcessRejId;
    }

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

    public String getLnNo() {
        return lnNo;
    }

    public void setLnNo(String lnNo) {
        this.lnNo = lnNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTotalInividualQty() {
        return totalInividualQty;
    }

    public void setTotalInividualQty(String totalInividualQty) {
        this.totalInividualQty = totalInividualQty;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getViewLink() {
        return ViewLink;
    }

    public void setViewLink(String viewLink) {
        ViewLink = viewLink;
    }
}
