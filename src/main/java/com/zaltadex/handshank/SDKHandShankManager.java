/*
 * Wraps IvControlManager as a lazily created singleton for handheld controllers. The constructor
 * registers an internal listener, so key events and connect or disconnect notices are forwarded to
 * whichever app callbacks are set at that moment. The listener also caches manufacturer model
 * strings per device id. Sensor, touch and orientation queries delegate straight to the manager.
 * onDestroy clears the cache, unregisters the listener and drops the singleton, so the next
 * getSDKHandShankManager call builds and registers a fresh instance.
 */
package com.zaltadex.handshank;

import android.content.Context;
import android.util.Log;

import com.zaltadex.handshank.callback.HandShankConnStateCallback;
import com.zaltadex.handshank.callback.HandShankKeyEventCallback;
import com.zaltadex.invisionbtcontrol.manager.IvControlManager;
import com.zaltadex.invisionbtcontrol.manager.callback.IvControlListener;
import com.zaltadex.invisionbtcontrol.manager.callback.IvControlServiceCallback;

import java.util.HashMap;
import java.util.Map;

public class SDKHandShankManager {
    private static SDKHandShankManager mSDKHandShankManager;
    private IvControlManager mIvControlManager;
    /**
     * Manufacturer model strings keyed by device id, filled by onDeviceManufacturerModel;
     * getManufacturerModel reads it only for logging.
     */
    private Map<Integer,String> mManufacturerModelMap = new HashMap<>();
    private static final String TAG = "SDKHandShankManager";

    /**
     * The context is used only on the first call (or the first after onDestroy); later calls
     * return the existing instance and ignore it.
     */
    public static SDKHandShankManager getSDKHandShankManager(Context context){
        if (mSDKHandShankManager==null){
            mSDKHandShankManager = new SDKHandShankManager(context);
        }
        return mSDKHandShankManager;
    }

    private SDKHandShankManager(Context context) {
        mIvControlManager = new IvControlManager(context);
        // The listener must be registered here, since no other method registers it and onDestroy
        // is the only place that unregisters it.
        mIvControlManager.registerServiceDataCallback(mClientListener);
    }
    private HandShankConnStateCallback mHandShankConnStateCallback ;
    private HandShankKeyEventCallback mHandShankKeyEventCallback;

    public void setHandShankConnStateCallback(HandShankConnStateCallback mHandShankConnStateCallback) {
        Log.v(TAG, "setHandShankConnStateCallback !=null ? "+(mHandShankConnStateCallback!=null));
        this.mHandShankConnStateCallback = mHandShankConnStateCallback;
    }

    public void setHandShankKeyEventCallback(HandShankKeyEventCallback mHandShankKeyEventCallback) {
        Log.v(TAG, "setHandShankKeyEventCallback !=null ? "+(mHandShankKeyEventCallback!=null));
        this.mHandShankKeyEventCallback = mHandShankKeyEventCallback;
    }

    /**
     * Both callback fields are null-checked on every event, so events arriving before a setter is
     * called are logged and dropped.
     */
    IvControlServiceCallback mClientListener = new IvControlListener(){
        @Override
        public void onKeyEventChanged(int keyCode, int keyEvent, int index) {
            Log.w(TAG,"onKeyEventChanged keycode="+keyCode+" ; keyevent="+keyEvent+" ; deviceId="+index);
            if (mHandShankKeyEventCallback!=null)mHandShankKeyEventCallback.onKeyEventChanged(keyCode,keyEvent,index);
        }

        @Override
        public void onDeviceConnect(String addr, String name, int index) {
            Log.w(TAG,"onDeviceConnect deviceId="+index);
            if (mHandShankConnStateCallback!=null)mHandShankConnStateCallback.onConnectionStateChange(index,1);
        }

        @Override
        public void onDeviceDisConnect(int index) {
            Log.w(TAG,"onDeviceDisConnect deviceId="+index);
            if (mHandShankConnStateCallback!=null) {
                mHandShankConnStateCallback.onConnectionStateChange(index, 0);
                // The cached model is removed only when a connection callback is set.
                mManufacturerModelMap.remove(index);
            }
        }

        @Override
        public void onDeviceManufacturerModel(String mManufacturerModel, int deviceId) {
            Log.d(TAG, " MainForUnityActivity onDeviceManufacturerModel == "+deviceId+" mManufacturerModel = "+mManufacturerModel);
            mManufacturerModelMap.put(deviceId,mManufacturerModel);
        }
    };


    public int isHandShankConnected(int deviceId) {
        boolean connected = mIvControlManager.getConnectState(deviceId);
        // Converts the boolean into 1 or 0, the same encoding the connection callback uses.
        int v = connected?1:0;
        Log.w(TAG,"isHandShankConnected index="+deviceId+" ; connected="+v);
        return v;

    }

    public int[] getAcc(int deviceId) {
        return mIvControlManager.getAcc(deviceId);
    }



    public int[] getGyro(int deviceId) {
        return mIvControlManager.getGyro(deviceId);
    }

    public int[] getTouchPosition(int deviceId){
        Log.v(TAG,"getTouchPosition index="+deviceId+" == "+mIvControlManager.getTouchPosition(deviceId)[0]);
        Log.v(TAG,"getTouchPosition index="+deviceId+" == "+mIvControlManager.getTouchPosition(deviceId)[1]);
        return mIvControlManager.getTouchPosition(deviceId);
    }

    public String getManufacturerModel(int deviceId){
        Log.v(TAG,"getManufacturerModel index="+deviceId+" == "+mManufacturerModelMap.get(deviceId));
        // Returns the manager's value, not the cached map entry logged above.
        return mIvControlManager.getManufacturerModel(deviceId);
    }

    public float[] get3DofMatrix(int deviceId){
        return mIvControlManager.getOrientationArray(deviceId);
    }

    /**
     *
     * @return float[34] Rotation Matrix  ; float[0]=-1 not ready  float[17]=-1 not ready
     */
    public float[] getBoth3DofMatrix(){
        // Layout: 34 = 2 × (1 flag + 16 values). Index 0 flags device 0 and 1..16 hold its matrix;
        // index 17 flags device 1 and 18..33 hold its matrix.
        float[] matrix01 = new float[34];
        matrix01[0] = -1 ;
        matrix01[17] = -1 ;

        float[] matrix0 = mIvControlManager.getOrientationArray(0);
        // An array that is null or not exactly 16 long leaves the flag at -1 and its slots at 0.
        if (matrix0 != null && matrix0.length == 16) {
            matrix01[0] = 1 ;
            for (int i=0;i<16;i++){
                matrix01[i+1] = matrix0[i] ;
            }
        }

        float[] matrix1 = mIvControlManager.getOrientationArray(1);
        if (matrix1 != null && matrix1.length == 16) {
            matrix01[17] = 1 ;
            for (int i=0;i<16;i++){
                // For example, matrix1[0] lands at 18 and matrix1[15] at 33.
                matrix01[i+18] = matrix1[i] ;
            }
        }
        return matrix01;
    }


    public void onDestroy(){
        mManufacturerModelMap.clear();
        mIvControlManager.unregisterServiceDataCallback();
        // Clearing the static reference lets the next getSDKHandShankManager call construct a new
        // manager.
        mSDKHandShankManager = null ;
    }
}
