package com.zaltadex.invisionbtcontrol.manager;

import com.zaltadex.invisionbtcontrol.manager.callback.IvControlServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the headset's control service and its hand shanks: the static calls play them, keeping
 * a record per connected deviceId and telling the registered callbacks.
 */
public class IvControlService {
    static final List<IvControlServiceCallback> sCallbacks = new ArrayList<>();
    static final Map<Integer, Record> sRecords = new HashMap<>();

    static class Record {
        int[] mAcc = new int[3];
        int[] mGyro = new int[3];
        int[] mTouch = new int[2];
        String mModel;
        float[] mOrientation;
    }

    static Record record(int deviceId) {
        Record record = sRecords.get(deviceId);
        return record != null ? record : new Record();
    }

    public static void connect(int deviceId, String addr, String name) {
        sRecords.put(deviceId, new Record());
        for (IvControlServiceCallback callback : sCallbacks) callback.onDeviceConnect(addr, name, deviceId);
    }

    public static void disconnect(int deviceId) {
        sRecords.remove(deviceId);
        for (IvControlServiceCallback callback : sCallbacks) callback.onDeviceDisConnect(deviceId);
    }

    public static void manufacturerModel(int deviceId, String model) {
        record(deviceId).mModel = model;
        for (IvControlServiceCallback callback : sCallbacks) callback.onDeviceManufacturerModel(model, deviceId);
    }

    public static void keyEvent(int deviceId, int keyCode, int keyEvent) {
        for (IvControlServiceCallback callback : sCallbacks) callback.onKeyEventChanged(keyCode, keyEvent, deviceId);
    }

    public static void motion(int deviceId, int[] acc, int[] gyro, int[] touch, float[] orientation) {
        Record record = record(deviceId);
        record.mAcc = acc;
        record.mGyro = gyro;
        record.mTouch = touch;
        record.mOrientation = orientation;
    }
}
