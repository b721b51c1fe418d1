package com.torranex.rade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver of CONNECTIVITY_CHANGE (registered in the manifest). The screens ask isConnected(), which
 * reads the current network state through the application's ConnectivityManager.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // nothing to keep: isConnected() reads the state when a screen asks
    }

    /**
     * A network that is still connecting counts as connected. No active network returns false.
     * MyApplication.getInstance() must be set before the first call.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
