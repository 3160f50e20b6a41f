package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper of the API_TodayDispatch.aspx list answer;
 * "result" holds the DelayDispatchObject rows.
 */
public class DelayDispatchMain {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private List<DelayDispatchObject> result;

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

    public List<DelayDispatchObject> getResult() {
        return result;
    }

    public void setResult(List<DelayDispatchObject> result) {
        this.result = result;
    }
}
