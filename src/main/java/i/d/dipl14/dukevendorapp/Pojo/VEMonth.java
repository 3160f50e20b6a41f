package i.d.dipl14.dukevendorapp.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * A month label offered in the vendor evaluation month picker, built by hand from "Months".
 */
public class VEMonth implements Searchable {
    String month;

    public VEMonth(String month) {
        this.month = month;
    }

    @Override
    public String getTitle() {
        return month;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
