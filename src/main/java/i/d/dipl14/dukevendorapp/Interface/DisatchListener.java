package i.d.dipl14.dukevendorapp.Interface;

/**
 * Every value of the tapped row reaches implementers as a String.
 */
public interface DisatchListener {
    void dispatchListener(int position, String itemId, String itemName, String poNo, String poId, String type);
}
