/*
 * Runs a screen with torterix.server aimed at a local port that nothing listens on, so every
 * connection is refused, and checks that the screen shows the network error toast. The property is
 * pointed back at the shared back-end afterwards, because later test classes in the same JVM read
 * it.
 */
package com.torterix;

import com.torterix.detection_registration.activity.DetectionTypeListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

/** The app pointed at a port where no server listens. */
public class NoServerTest extends ScreenTest {

    @BeforeClass
    public static void pointAtClosedPort() throws Exception {
        // Port 0 lets the OS choose a free port, and closing the socket leaves that port with no
        // listener.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("torterix.server", "http://127.0.0.1:" + socket.getLocalPort());
    }

    @AfterClass
    public static void pointBack() {
        System.setProperty("torterix.server", backEnd.url());
    }

    @Test
    public void refusedConnectionSaysNetworkError() {
        Robolectric.buildActivity(DetectionTypeListActivity.class).setup();
        idle();
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
    }
}
