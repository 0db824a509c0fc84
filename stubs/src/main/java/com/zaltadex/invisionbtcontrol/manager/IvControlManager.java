package com.zaltadex.invisionbtcontrol.manager;

import android.content.Context;

import com.zaltadex.invisionbtcontrol.manager.callback.IvControlServiceCallback;

/**
 * Stand-in for the control SDK's client of the headset's control service, answering from {@link IvControlService}.
 */
public class IvControlManager {
    private IvControlServiceCallback mCallback;

    public IvControlManager(Context context) {
    }

    public void registerServiceDataCallback(IvControlServiceCallback callback) {
        mCallback = callback;
        IvControlService.sCallbacks.add(callback);
    }

    public void unregisterServiceDataCallback() {
        IvControlService.sCallbacks.remove(mCallback);
    }

    public boolean getConnectState(int deviceId) {
        return IvControlService.sRecords.containsKey(deviceId);
    }

    public int[] getAcc(int deviceId) {
        return IvControlService.record(deviceId).mAcc;
    }

    public int[] getGyro(int deviceId) {
        return IvControlService.record(deviceId).mGyro;
    }

    public int[] getTouchPosition(int deviceId) {
        return IvControlService.record(deviceId).mTouch;
    }

    public String getManufacturerModel(int deviceId) {
        return IvControlService.record(deviceId).mModel;
    }

    public float[] getOrientationArray(int deviceId) {
        return IvControlService.record(deviceId).mOrientation;
    }
}
