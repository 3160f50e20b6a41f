package i.d.dipl14.dukevendorapp.Interface;

import android.widget.TextView;

/**
 * Passes the poNo TextView itself, so implementers can update it in place.
 */
public interface TrackerListener {
    void trackerListener(int position, String color, TextView poNo);

    void trackerSupplierStockListener(String s);
}
