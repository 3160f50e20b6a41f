package i.d.dipl14.dukevendorapp.Pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * An item (or number) offered in the search dialogs, built by hand: name first, then id.
 */
public class SampleSearchModel implements Searchable {
    String itemName, id;

    public SampleSearchModel(String itemName, String id) {
        this.itemName = itemName;
        this.id = id;
    }

    @Override
    public String getTitle() {
        return itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
