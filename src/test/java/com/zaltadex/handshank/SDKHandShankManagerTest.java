/*
 * Checks SDKHandShankManager against events played through IvControlService's static calls. Each
 * test gets a manager whose callbacks log into mEvents, and hand shanks 0 and 1 are connected
 * after those callbacks are set, so every log starts with "0=1", "1=1". tearDown disconnects both
 * and destroys the manager, clearing the service's static records before the next test.
 */
package com.zaltadex.handshank;

import static org.junit.Assert.*;

import com.zaltadex.invisionbtcontrol.manager.IvControlService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKHandShankManagerTest {
    /**
     * Entries are "deviceId=state" for connection changes and "keycode,keyevent,deviceId" for
     * keys.
     */
    private final List<String> mEvents = new ArrayList<>();
    private SDKHandShankManager mManager;

    @Before
    public void setUp() {
        mManager = SDKHandShankManager.getSDKHandShankManager(RuntimeEnvironment.getApplication());
        mManager.setHandShankConnStateCallback((deviceId, state) -> mEvents.add(deviceId + "=" + state));
        mManager.setHandShankKeyEventCallback((keycode, keyevent, deviceId) ->
                mEvents.add(keycode + "," + keyevent + "," + deviceId));
        IvControlService.connect(0, "addr0", "shank0");
        IvControlService.connect(1, "addr1", "shank1");
    }

    @After
    public void tearDown() {
        IvControlService.disconnect(0);
        IvControlService.disconnect(1);
        mManager.onDestroy();
    }

    @Test
    public void connectionStateFollowsConnectAndDisconnect() {
        // Connection is reported as an int, 1 when connected.
        assertEquals(1, mManager.isHandShankConnected(1));
        IvControlService.disconnect(1);
        assertEquals(0, mManager.isHandShankConnected(1));
        // Id 2 was never connected, so it also reads 0.
        assertEquals(0, mManager.isHandShankConnected(2));
        // Expects only state changes in order: the two setUp connects, then the disconnect of 1.
        assertEquals(List.of("0=1", "1=1", "1=0"), mEvents);
    }

    @Test
    public void keyEventReachesCallbackUnchanged() {
        IvControlService.keyEvent(1, 96, 0);
        // Index 2 follows the two connect entries, and the values arrive in the order keycode,
        // keyevent, deviceId.
        assertEquals("96,0,1", mEvents.get(2));
    }

    @Test
    public void motionIsReadPerHandShank() {
        // Null stands for parts a call leaves unset; only the values actually sent are asserted.
        IvControlService.motion(0, new int[]{1, 2, 3}, new int[]{4, 5, 6}, new int[]{7, 8}, null);
        IvControlService.motion(1, new int[]{9, 9, 9}, null, null, null);
        assertArrayEquals(new int[]{1, 2, 3}, mManager.getAcc(0));
        assertArrayEquals(new int[]{4, 5, 6}, mManager.getGyro(0));
        assertArrayEquals(new int[]{7, 8}, mManager.getTouchPosition(0));
        assertArrayEquals(new int[]{9, 9, 9}, mManager.getAcc(1));
    }

    @Test
    public void manufacturerModelIsReturned() {
        IvControlService.manufacturerModel(0, "HS-2");
        assertEquals("HS-2", mManager.getManufacturerModel(0));
    }

    @Test
    public void orientationMatricesCarryFlagsAndValues() {
        // Expected layout: index 0 is hand shank 0's flag, 1 to 16 its matrix, 17 hand shank 1's
        // flag, 18 to 33 its matrix; for example m0[0]=1 lands at both[1] and m1[15]=115 at
        // both[33].
        float[] m0 = new float[16];
        float[] m1 = new float[16];
        float[] both = new float[34];
        both[0] = both[17] = 1;
        for (int i = 0; i < 16; i++) {
            both[i + 1] = m0[i] = i + 1;
            both[i + 18] = m1[i] = 100 + i;
        }
        IvControlService.motion(0, null, null, null, m0);
        IvControlService.motion(1, null, null, null, m1);
        assertArrayEquals(m0, mManager.get3DofMatrix(0), 0f);
        assertArrayEquals(both, mManager.getBoth3DofMatrix(), 0f);

        // A null orientation and a 15-long one both count as not ready: each flag becomes -1 and
        // its 16 values stay zero.
        IvControlService.motion(0, null, null, null, null);
        IvControlService.motion(1, null, null, null, new float[15]);
        float[] notReady = new float[34];
        notReady[0] = notReady[17] = -1;
        assertArrayEquals(notReady, mManager.getBoth3DofMatrix(), 0f);
    }

    @Test
    public void destroyReleasesCallbacksAndNextManagerHearsAgain() {
        mManager.onDestroy();
        // Sent after onDestroy, so it must not be logged.
        IvControlService.keyEvent(0, 1, 1);
        SDKHandShankManager next = SDKHandShankManager.getSDKHandShankManager(RuntimeEnvironment.getApplication());
        // Expects a new instance after the old one is destroyed.
        assertNotSame(mManager, next);
        // Reassigned so that tearDown destroys the live manager.
        mManager = next;
        // Not logged, because next has no key callback yet; only "heard 3" follows the connects.
        IvControlService.keyEvent(0, 2, 0);
        next.setHandShankKeyEventCallback((keycode, keyevent, deviceId) -> mEvents.add("heard " + keycode));
        IvControlService.keyEvent(0, 3, 0);
        assertEquals(List.of("0=1", "1=1", "heard 3"), mEvents);
    }
}
