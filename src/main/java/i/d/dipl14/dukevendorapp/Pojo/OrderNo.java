/*
 * Implements Android's Filterable with a getFilter that returns null, and holds no state.
 */
package i.d.dipl14.dukevendorapp.Pojo;

import android.widget.Filter;
import android.widget.Filterable;

public class OrderNo implements Filterable {
    @Override
    public Filter getFilter() {
        return null;
    }
}
