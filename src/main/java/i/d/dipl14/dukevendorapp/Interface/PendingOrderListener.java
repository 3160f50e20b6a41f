package i.d.dipl14.dukevendorapp.Interface;

/**
 * The quantity arrives as a String, together with the row position and order values.
 */
public interface PendingOrderListener {
    void pendingOrderListener(int position, String orderno, String pono, String drg, String qty, String invoiceno);
}
