/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service each time it is called.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one that exists but is not connected, both count as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
