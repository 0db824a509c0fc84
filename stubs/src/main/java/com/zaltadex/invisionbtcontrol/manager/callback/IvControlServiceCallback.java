package com.zaltadex.invisionbtcontrol.manager.callback;

/**
 * Stand-in for the control SDK's service callback: what the headset's control service tells its clients.
 */
public interface IvControlServiceCallback {
    void onKeyEventChanged(int keyCode, int keyEvent, int index);

    void onDeviceConnect(String addr, String name, int index);

    void onDeviceDisConnect(int index);

    void onDeviceManufacturerModel(String manufacturerModel, int deviceId);
}
