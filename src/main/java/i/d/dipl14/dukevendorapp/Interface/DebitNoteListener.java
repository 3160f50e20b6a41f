package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position together with its ROId.
 */
public interface DebitNoteListener {

    void debitNoteListener(int position, String roId);
}
