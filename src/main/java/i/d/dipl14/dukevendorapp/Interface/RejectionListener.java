package i.d.dipl14.dukevendorapp.Interface;

/**
 * Receives only the rejection number; no row position is passed.
 */
public interface RejectionListener {
    void rejectinListener(String rejectionNo);
}
