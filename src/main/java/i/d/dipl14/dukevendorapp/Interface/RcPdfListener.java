package i.d.dipl14.dukevendorapp.Interface;

/**
 * Reports a row position with its attachOn value and rcname.
 */
public interface RcPdfListener {

    void pdfListener(int position, String attachOn, String rcname);
}
