package i.d.dipl14.dukevendorapp.Interface;

/**
 * The quantities arrive as Strings, together with the row position and order values.
 */
public interface PendingOrderListener {
    void pendingOrderListener(int position, String itemId, String itemName, String poQty, String pendingQty, String poNo);
}
