/*
 * Holds one month's vendor evaluation row as Gson fills it from JSON: each field takes the value
 * under its @SerializedName key, and @Expose keeps it included when Gson is built to skip unmarked
 * fields. Marks stay strings, so any arithmetic or formatting must parse them first.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped vendor evaluation row. Marks are kept as the JSON strings.
 */
public class VEObject {
    @Expose
    @SerializedName("MonthYr")
    private String monthYr;
    @Expose
    @SerializedName("AchivedMarks")
    private String achivedMarks;
    @Expose
    @SerializedName("Details")
    private String details;
    @Expose
    @SerializedName("TotalMarks")
    private String totalMarks;

    public String getMonthYr() {
        return monthYr;
    }

    public void setMonthYr(String monthYr) {
        this.monthYr = monthYr;
    }

    public String getAchivedMarks() {
        return achivedMarks;
    }

    public void setAchivedMarks(String achivedMarks) {
        this.achivedMarks = achivedMarks;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }
}
