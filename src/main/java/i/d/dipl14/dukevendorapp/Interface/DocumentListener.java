package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position together with its document path.
 */
public interface DocumentListener {

    void documentListener(int position, String docPath);
}
