/*
 * Plays a short session of two hand shanks through IvControlService's static calls and prints what
 * SDKHandShankManager reports after each step, while the callbacks echo connection and key events.
 * Hand shank 0 is polled before and after it connects, sends a model, a key pair and motion; hand
 * shank 1 only connects before both orientations are read together and the manager is destroyed.
 */
package com.zaltadex.handshank;

import com.zaltadex.invisionbtcontrol.manager.IvControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A game's part, while two hand shanks are played: mvn test -Dtest=HandShankExample */
@RunWith(RobolectricTestRunner.class)
public class HandShankExample {
    private SDKHandShankManager mManager;

    @Test
    public void playGame() {
        mManager = SDKHandShankManager.getSDKHandShankManager(RuntimeEnvironment.getApplication());
        mManager.setHandShankConnStateCallback((deviceId, state) ->
                System.out.println("connection: deviceId=" + deviceId + " state=" + state));
        mManager.setHandShankKeyEventCallback((keycode, keyevent, deviceId) ->
                System.out.println("key: keycode=" + keycode + " keyevent=" + keyevent + " deviceId=" + deviceId));
        // Polled before any connect, to show what the manager reports for an id with no hand
        // shank.
        poll(0);

        float[] orientation = new float[16];
        // Steps of 5 set indices 0, 5, 10 and 15, the diagonal of a 4x4 matrix, so the orientation
        // is the identity.
        for (int i = 0; i < 16; i += 5) orientation[i] = 1;
        IvControlService.connect(0, "00:00:00:00:00:01", "hand shank 0");
        IvControlService.manufacturerModel(0, "HS-1");
        // The same keycode is sent with event 0 and then 1, and the key callback prints both.
        IvControlService.keyEvent(0, 96, 0);
        IvControlService.keyEvent(0, 96, 1);
        IvControlService.motion(0, new int[]{10, -20, 980}, new int[]{1, 2, 3}, new int[]{120, 45}, orientation);
        poll(0);

        IvControlService.connect(1, "00:00:00:00:00:02", "hand shank 1");
        // No motion has been sent for hand shank 1, so this poll shows a freshly connected hand
        // shank.
        poll(1);
        // With no orientation for hand shank 1, its flag in the 34 values is one that the test
        // suite expects to read -1.
        System.out.println("getBoth3DofMatrix: " + Arrays.toString(mManager.getBoth3DofMatrix()));
        IvControlService.disconnect(1);
        mManager.onDestroy();
    }

    /**
     * isHandShankConnected is printed with %d because it returns an int, which the tests expect to
     * be 1 or 0.
     */
    private void poll(int deviceId) {
        System.out.printf("hand shank %d:%nisHandShankConnected: %d%ngetAcc: %s%ngetGyro: %s%ngetTouchPosition: %s%n"
                        + "getManufacturerModel: %s%nget3DofMatrix: %s%n", deviceId, mManager.isHandShankConnected(deviceId),
                Arrays.toString(mManager.getAcc(deviceId)), Arrays.toString(mManager.getGyro(deviceId)),
                Arrays.toString(mManager.getTouchPosition(deviceId)), mManager.getManufacturerModel(deviceId),
                Arrays.toString(mManager.get3DofMatrix(deviceId)));
    }
}
