package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position with its rcId and rcDate.
 */
public interface RcPdfListener {

    void pdfListener(int position, String rcId, String rcDate);
}
