package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shape of every typed answer of the API: its "status" and its "result" rows. Each *Main
 * class names its row type.
 */
public class ResultMain<T> {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private List<T> result;

    public String getStatus() {
        return status;
    }

    public List<T> getResult() {
        return result;
    }
}
