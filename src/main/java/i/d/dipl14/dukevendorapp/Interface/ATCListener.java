package i.d.dipl14.dukevendorapp.Interface;

import i.d.dipl14.dukevendorapp.Pojo.ShowATCObject;

import java.util.List;

/**
 * Callbacks from the cart list; a removal also receives the current list.
 */
public interface ATCListener {
    void removeItemListener(int position, String no, List<ShowATCObject> atcList);

    void cartListener(String id, String name, String branch, String account, String username, String password, String senderId);

}
