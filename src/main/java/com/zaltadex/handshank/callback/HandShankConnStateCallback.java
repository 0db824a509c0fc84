/*
 * Listener for controller connect and disconnect, reported per device id.
 */
package com.zaltadex.handshank.callback;

public interface HandShankConnStateCallback {
    // state: 1 = connected, 0 = disconnected
    void onConnectionStateChange(int deviceId , int state) ;
}
