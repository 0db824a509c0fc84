/*
 * Listener for controller key events, with key code and device id.
 */
package com.zaltadex.handshank.callback;

public interface HandShankKeyEventCallback {
    /**
     * @param keycode 键码
     */
    void onKeyEventChanged(int keycode, int keyevent, int deviceId) ;
}
