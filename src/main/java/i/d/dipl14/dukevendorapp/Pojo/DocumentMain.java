package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper of the API_DrgDocViewer.aspx answer; "result" holds the DocumentObject rows.
 */
public class DocumentMain {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private List<DocumentObject> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DocumentObject> getResult() {
        return result;
    }

    public void setResult(List<DocumentObject> result) {
        this.result = result;
    }
}
