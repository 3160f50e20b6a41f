/*
 * Holds one record with an id, number, date, and effective and ineffective dates, filled by Gson
 * from the keys named in each @SerializedName annotation and read back through getters.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RcObject {
    @SerializedName("RCId")
    @Expose
    private String rCId;
    /**
     * The key is RCNO in capitals, and Gson matches keys case-sensitively, so a server key spelled
     * RCNo would leave this field null.
     */
    @SerializedName("RCNO")
    @Expose
    private String rCNO;
    @SerializedName("RCDt")
    @Expose
    private String rCDt;
    @SerializedName("EffectiveDt")
    @Expose
    private String effectiveDt;
    /**
     * Dates are kept as text, so checking whether a record is in force means parsing this value
     * and effectiveDt first.
     */
    @SerializedName("InEffectiveDt")
    @Expose
    private String inEffectiveDt;
    public String getRCId() {
        return rCId;
    }

    public void setRCId(String rCId) {
        this.rCId = rCId;
    }

    public String getRCNO() {
        return rCNO;
    }

    public void setRCNO(String rCNO) {
        this.rCNO = rCNO;
    }

    public String getRCDt() {
        return rCDt;
    }

    public void setRCDt(String rCDt) {
        this.rCDt = rCDt;
    }
    public String getEffectiveDt() {
        return effectiveDt;
    }

    public void setEffectiveDt(String effectiveDt) {
        this.effectiveDt = effectiveDt;
    }

    public String getInEffectiveDt() {
        return inEffectiveDt;
    }

    public void setInEffectiveDt(String inEffectiveDt) {
        this.inEffectiveDt = inEffectiveDt;
    }

}
