package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position together with its invoice number.
 */
public interface QcListener {

    void qcListener(int position, String invoicenumber);
}
