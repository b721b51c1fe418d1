/*
 * Instance wrapper that answers connectivity by delegating to ConnectivityReceiver's static
 * isConnected.
 */
package com.torranex.rade;

public class ConnectivityChecker {
    public boolean isConnected() {
        return ConnectivityReceiver.isConnected();
    }
}
