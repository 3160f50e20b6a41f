/*
 * Carries one notification entry: the note text, the ledger it targets, who inserted it and when,
 * and an active flag. The constructor takes all eight values at once, and the getters and setters
 * expose them one by one. Every value, the timestamp and the flag included, is a String.
 */
package i.d.dipl14.dukevendorapp.Pojo;

public class NotiEntries {
    /**
     * Package access lets classes in this package touch these fields directly, bypassing the
     * setters.
     */
    String sendToAllId, notes, lgrId, lgrName, insertedOn, insertedByUserId, insertedByUserName, isActive;

    /**
     * With eight String parameters in a row, a swapped argument compiles silently, so match this
     * order at each call site.
     */
    public NotiEntries(String sendToAllId, String notes, String lgrId, String lgrName, String insertedOn, String insertedByUserId, String insertedByUserName, String isActive) {
        this.sendToAllId = sendToAllId;
        this.notes = notes;
        this.lgrId = lgrId;
        this.lgrName = lgrName;
        this.insertedOn = insertedOn;
        this.insertedByUserId = insertedByUserId;
        this.insertedByUserName = insertedByUserName;
        this.isActive = isActive;
    }

    public String getSendToAllId() {
        return sendToAllId;
    }

    public void setSendToAllId(String sendToAllId) {
        this.sendToAllId = sendToAllId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getLgrId() {
        return lgrId;
    }

    public void setLgrId(String lgrId) {
        this.lgrId = lgrId;
    }

    public String getLgrName() {
        return lgrName;
    }

    public void setLgrName(String lgrName) {
        this.lgrName = lgrName;
    }

    public String getInsertedOn() {
        return insertedOn;
    }

    public void setInsertedOn(String insertedOn) {
        this.insertedOn = insertedOn;
    }

    public String getInsertedByUserId() {
        return insertedByUserId;
    }

    public void setInsertedByUserId(String insertedByUserId) {
        this.insertedByUserId = insertedByUserId;
    }

    public String getInsertedByUserName() {
        return insertedByUserName;
    }

    public void setInsertedByUserName(String insertedByUserName) {
        this.insertedByUserName = insertedByUserName;
    }

    /**
     * isActive is text, not a boolean, so callers must compare the string itself to decide whether
     * the entry is active.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
