/*
 * Cart-row callbacks: one reports a removal with its position, cart id and list, and the other
 * forwards dispatch values as Strings.
 */
package i.d.dipl14.dukevendorapp.Interface;

import i.d.dipl14.dukevendorapp.Pojo.ShowATCObject;

import java.util.List;

public interface ATCListener {
    void removeItemListener(int position, String atcId, List<ShowATCObject> atcList);

    void cartListener(String itemId, String vendorId, String dNo, String dQty, String dDate, String aType, String dateTime);

}
