/*
 * Reports the active network as a small code read from ConnectivityManager. A missing service, no
 * active network, or one that is not yet connected all count as none.
 */
package com.soldedex.library.weight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LocatNetUtils {

    /**
     * The current network: 0 none, 1 wifi, 2 mobile or any other connected type.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, ethernet for example, maps to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
