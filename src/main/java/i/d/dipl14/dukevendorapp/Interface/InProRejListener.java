/*
 * Hands implementers a row's whole InProRejAdapter view holder rather than single values.
 */
package i.d.dipl14.dukevendorapp.Interface;

import i.d.dipl14.dukevendorapp.Adapters.InProRejAdapter;

public interface InProRejListener {

    void inProRejListener(InProRejAdapter.InProRejViewHolder holder);
}
