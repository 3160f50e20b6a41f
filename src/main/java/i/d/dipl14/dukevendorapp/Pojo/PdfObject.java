package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped row holding the link of a rate contract PDF.
 */
public class PdfObject {
    @Expose
    @SerializedName("RptLink")
    private String rptLink;

    public String getRptLink() {
        return rptLink;
    }

    public void setRptLink(String rptLink) {
        this.rptLink = rptLink;
    }
}
