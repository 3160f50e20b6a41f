package i.d.dipl14.dukevendorapp.Interface;

/**
 * Receives only the invoice number; no row position is passed.
 */
public interface RejectionListener {
    void rejectinListener(String invoiceNo);
}
