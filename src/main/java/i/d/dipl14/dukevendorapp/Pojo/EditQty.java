/*
 * Wraps a single String, editQty, set by the constructor and replaceable through the setter.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class EditQty {
    String editQty;

    public EditQty(String editQty) {
        this.editQty = editQty;
    }

    public String getEditQty() {
        return editQty;
    }

    public void setEditQty(String editQty) {
        this.editQty = editQty;
    }
}
