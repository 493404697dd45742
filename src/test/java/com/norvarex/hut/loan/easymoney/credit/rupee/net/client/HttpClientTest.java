/*
 * Tests how HttpClient reports outcomes to a ResponseCallback and what it sends on the wire, with
 * a MockWebServer in place of the API. Before each test the lender.api.url property is set to the
 * server's root, and the tests expect the client to send its requests there. recommendFailure
 * turns a recommend call into one string, "code msg" on failure or "success", so each case is a
 * single assertion. The submit test reads back the request the server recorded and checks its
 * method, path and JSON body.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.net.client;

import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import com.norvarex.hut.loan.easymoney.credit.rupee.model.IdentityRecommendBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.callback.ResponseCallback;
import com.norvarex.hut.loan.easymoney.credit.rupee.presenter.IdentityServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so each test
     * gets a fresh port and an empty queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointTheApiAtTheServer() {
        System.setProperty("lender.api.url", server.url("/").toString());
    }

    @Test
    public void nonZeroCodeAndUnreachableServerGoToOnFailed() throws Exception {
        // HTTP 200 with a non-zero code is still expected to reach onFailed, carrying the body's
        // code and msg unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"msg\":\"no products\",\"data\":[]}"));
        assertEquals("1001 no products", recommendFailure());

        // With the server shut down the call cannot connect; only the code is checked, -1, because
        // the message then depends on the connection error.
        server.shutdown();
        assertEquals("-1", recommendFailure().split(" ")[0]);
    }

    @Test
    public void submittedIdentityIsPostedAsJsonWithTheThreeKeys() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":null}"));

        new IdentityServiceImpl().submit("1029", "Asha Rao", "https://graph.example/pic.jpg");

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/identity/submit", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        // Exactly three keys: any extra field in the posted body fails the test.
        assertEquals(3, body.length());
        assertEquals("https://graph.example/pic.jpg", body.getString("headIcon"));
        assertEquals("1029", body.getString("identifier"));
        assertEquals("Asha Rao", body.getString("name"));
    }

    private static String recommendFailure() throws InterruptedException {
        // A one-slot array, because the anonymous callback can only write to an effectively final
        // variable.
        String[] result = new String[1];
        HttpClient.getInstance().getIdentityRecommend(new ResponseCallback<List<IdentityRecommendBean>>() {
            @Override
            public void onSuccess(List<IdentityRecommendBean> response, int code, String msg) {
                result[0] = "success";
            }

            @Override
            public void onFailed(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        // waitFor idles the main looper every 20 ms until a callback fills the slot, and throws
        // after 10 seconds if neither callback runs.
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
