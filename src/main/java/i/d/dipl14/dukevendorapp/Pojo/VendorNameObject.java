package i.d.dipl14.dukevendorapp.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * A reference vendor offered in the search dialogs, built by hand: ledger id first, then name.
 */
public class VendorNameObject implements Searchable {
    String lgrId, name;

    public VendorNameObject(String lgrId, String name) {
        this.lgrId = lgrId;
        this.name = name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getLgrId() {
        return lgrId;
    }

    public void setLgrId(String lgrId) {
        this.lgrId = lgrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
