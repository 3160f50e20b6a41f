package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position together with its view link.
 */
public interface QcListener {

    void qcListener(int position, String viewLink);
}
