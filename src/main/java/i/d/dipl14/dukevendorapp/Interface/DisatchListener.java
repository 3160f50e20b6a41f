package i.d.dipl14.dukevendorapp.Interface;

/**
 * Every entered value, including the quantity, reaches implementers as a String.
 */
public interface DisatchListener {
    void dispatchListener(int position, String dispatchQty, String invoiceNo, String invoiceDate, String ParnoDrawingNo, String Remarks);
}
