/*
 * Holds one record read from JSON by Gson, each of its eleven String fields filled from the key in
 * its @SerializedName. Dates such as RevDt, EffectiveDt, CalibrationDt and ReCalibrationDt stay as
 * unparsed text, so ordering or comparing them needs parsing by the caller. DocPath and EmailId
 * are returned exactly as received; nothing in this class checks or changes them.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentObject {
    @Expose
    @SerializedName("DocNo")
    private String docNo;
    @Expose
    @SerializedName("DocName")
    private String docName;
    /**
     * RevNo is text, so comparing revisions as Strings puts "10" before "9"; parse it first when
     * the order matters.
     */
    @Expose
    @SerializedName("RevNo")
    private String revNo;
    @Expose
    @SerializedName("RevDt")
    private String revDt;
    @Expose
    @SerializedName("EffectiveDt")
    private String effectiveDt;
    @Expose
    @SerializedName("CalibrationDt")
    private String calibrationDt;
    @Expose
    @SerializedName("ReCalibrationDt")
    private String reCalibrationDt;
    @Expose
    @SerializedName("DocPath")
    private String docPath;
    @Expose
    @SerializedName("EmailId")
    private String emailId;
    /**
     * DrgDocEntryId and DrgDocCreationId are separate keys, each with its own getter and setter,
     * and neither is filled from the other.
     */
    @Expose
    @SerializedName("DrgDocEntryId")
    private String drgDocEntryId;
    @Expose
    @SerializedName("DrgDocCreationId")
    private String drgDocCreationId;

    public String getDrgDocEntryId() {
        return drgDocEntryId;
    }

    public void setDrgDocEntryId(String drgDocEntryId) {
        this.drgDocEntryId = drgDocEntryId;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getRevNo() {
        return revNo;
    }

    public void setRevNo(String revNo) {
        this.revNo = revNo;
    }

    public String getRevDt() {
        return revDt;
    }

    public void setRevDt(String revDt) {
        this.revDt = revDt;
    }

    public String getEffectiveDt() {
        return effectiveDt;
    }

    public void setEffectiveDt(String effectiveDt) {
        this.effectiveDt = effectiveDt;
    }

    public String getCalibrationDt() {
        return calibrationDt;
    }

    public void setCalibrationDt(String calibrationDt) {
        this.calibrationDt = calibrationDt;
    }

    public String getReCalibrationDt() {
        return reCalibrationDt;
    }

    public void setReCalibrationDt(String reCalibrationDt) {
        this.reCalibrationDt = reCalibrationDt;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDrgDocCreationId() {
        return drgDocCreationId;
    }

    public void setDrgDocCreationId(String drgDocCreationId) {
        this.drgDocCreationId = drgDocCreationId;
    }
}
