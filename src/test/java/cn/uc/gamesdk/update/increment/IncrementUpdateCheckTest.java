/*
 * Runs IncrementUpdateCheck.checkUpdate against a stub server on a free local port, reached
 * through the system property that ServerClient reads on each request. The checks cover a
 * successful answer with its data bundle, a server failure code, an unreachable address and a
 * missing argument.
 */
package cn.uc.gamesdk.update.increment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.uc.gamesdk.lib.net.ServerClient;
import stubs.sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class IncrementUpdateCheckTest {

    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port, so the address is taken from the server afterwards.
        server = new SdkServer(0);
        System.setProperty(ServerClient.SERVER_URL_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Bundle check(String currResource, String currResourceVer, String upResource) {
        Bundle args = new Bundle();
        args.putString("currResource", currResource);
        args.putString("currResourceVer", currResourceVer);
        args.putString("upResource", upResource);
        return IncrementUpdateCheck.checkUpdate(args);
    }

    @Test
    public void olderResourceGetsTheServersUpdate() {
        Bundle result = check("game_res", "1.0.9", "game_res");

        // Status 1 is ServerResponse.CODE_SUCCESS, the server's own state code.
        assertEquals(1, result.getInt("status"));
        Bundle data = result.getBundle("data");
        assertEquals(2, data.getInt("resourceType"));
        assertEquals("1.2.0", data.getString("resourceVer"));
        assertEquals("http://localhost:8090/res/game_res_1.2.0.zip", data.getString("resourceUrl"));
    }

    @Test
    public void failedAnswerGivesTheServersCodeAndNoData() {
        Bundle result = check("game_res", "1.0", "no_such_res");
        assertEquals(SdkServer.CODE_UNKNOWN_RESOURCE, result.getInt("status"));
        assertNull(result.getBundle("data"));

        // The request to port 1 fails, so the status is CODE_NETWORK_ERROR, which is -2.
        System.setProperty(ServerClient.SERVER_URL_SETTING, "http://localhost:1/");
        try {
            assertEquals(ServerClient.CODE_NETWORK_ERROR, check("game_res", "1.0", "game_res").getInt("status"));
        } finally {
            // Restoring the address keeps the later tests on the stub server.
            System.setProperty(ServerClient.SERVER_URL_SETTING, server.url());
        }
    }

    @Test
    public void missingArgumentGivesMinusOneWithoutARequest() {
        // Pointing at the unreachable port proves that no request is made: a request would give
        // -2, but the empty currResourceVer gives -1 first.
        System.setProperty(ServerClient.SERVER_URL_SETTING, "http://localhost:1/");
        try {
            Bundle result = check("game_res", "", "game_res");
            assertEquals(-1, result.getInt("status"));
            assertNull(result.getBundle("data"));
        } finally {
            System.setProperty(ServerClient.SERVER_URL_SETTING, server.url());
        }
    }
}
