/*
 * Holds eight String values set once through the constructor and read through getters. It has no
 * Gson annotations and no setters, so the public methods cannot change a value after construction,
 * though code in the same package can write the package-private fields directly.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class DispatchEntries {
    String position;
    String itemName;
    String po;
    String pendingPO;
    String rate;
    String editPo;
    String itemId;

    /**
     * Takes eight Strings in a fixed order: position, itemName, po, pendingPO, rate, editPo,
     * itemId, vendorLgrId; swapping two arguments compiles without error and stores each value
     * under the wrong getter.
     */
    public DispatchEntries(String position, String itemName, String po, String pendingPO, String rate, String editPo, String itemId, String vendorLgrId) {
        this.position = position;
        this.itemName = itemName;
        this.po = po;
        this.pendingPO = pendingPO;
        this.rate = rate;
        this.editPo = editPo;
        this.itemId = itemId;
        this.vendorLgrId = vendorLgrId;
    }

    String vendorLgrId;

    public String getPosition() {
        return position;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPo() {
        return po;
    }

    public String getPendingPO() {
        return pendingPO;
    }

    public String getRate() {
        return rate;
    }

    public String getEditPo() {
        return editPo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getVendorLgrId() {
        return vendorLgrId;
    }

}
