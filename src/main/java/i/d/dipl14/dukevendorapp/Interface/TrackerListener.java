package i.d.dipl14.dukevendorapp.Interface;

import android.widget.TextView;

/**
 * Passes the name TextView itself, so implementers can update it in place.
 */
public interface TrackerListener {
    void trackerListener(int position, String trackerId, TextView lblName);

    void trackerSupplierStockListener(String supplierStock);
}
