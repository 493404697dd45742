/*
 * Tests the progress reporting of ProgressManager's OkHttp client on the plain JVM, without
 * Robolectric, against a MockWebServer. download runs a blocking call and reads the whole body,
 * which drives the listener calls. Listeners are static, so each test removes the ones it added.
 * The first test checks what one listener hears and that removal stops it. The second checks that
 * removing a listener from another thread during a dispatch does not make others miss a call.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class ProgressManagerTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void listenerHearsBytesGrowToTheTotalUntilRemoved() throws Exception {
        // 20000 zero bytes; the body is large enough that the test expects several progress calls
        // before the last.
        byte[] image = new byte[20000];
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        List<long[]> heard = new ArrayList<>();
        ProgressListener listener = (url, bytesRead, totalBytes, isDone, exception) ->
                heard.add(new long[]{bytesRead, totalBytes, isDone ? 1 : 0});
        ProgressManager.addProgressListener(listener);

        download(server);
        // The last call must report bytesRead and totalBytes both equal to 20000, and isDone.
        long[] last = heard.get(heard.size() - 1);
        assertEquals(image.length, last[0]);
        assertEquals(image.length, last[1]);
        assertEquals(1, last[2]);
        // bytesRead never shrinks from one call to the next, and only the last call has isDone
        // set.
        for (int i = 1; i < heard.size(); i++) {
            assertTrue(heard.get(i)[0] >= heard.get(i - 1)[0]);
            assertEquals(i == heard.size() - 1 ? 1 : 0, heard.get(i)[2]);
        }

        ProgressManager.removeProgressListener(listener);
        heard.clear();
        download(server);
        // After removal, a whole second download must produce no call at all.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void listenerRemovedFromAnotherThreadDuringDispatchSkipsNoOther() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[20000])));
        List<Boolean> second = new ArrayList<>(), third = new ArrayList<>();
        ProgressListener[] first = new ProgressListener[1];
        first[0] = (url, bytesRead, totalBytes, isDone, exception) -> {
            // first runs before second on each dispatch, so second is still empty only during the
            // first dispatch; the removal is made once.
            if (!second.isEmpty()) return;
            Thread remover = new Thread(() -> ProgressManager.removeProgressListener(first[0]));
            remover.start();
            try {
                // join waits at most 500 ms, so a removal that has to wait for the dispatch to end
                // cannot hang the test.
                remover.join(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        ProgressListener secondListener = (url, bytesRead, totalBytes, isDone, exception) -> second.add(isDone);
        ProgressListener thirdListener = (url, bytesRead, totalBytes, isDone, exception) -> third.add(isDone);
        ProgressManager.addProgressListener(first[0]);
        ProgressManager.addProgressListener(secondListener);
        ProgressManager.addProgressListener(thirdListener);

        download(server);
        // Whatever first's removal does to the list, second and third must hear the same calls; a
        // skipped listener would show as unequal lists.
        assertEquals(third, second);
        ProgressManager.removeProgressListener(secondListener);
        ProgressManager.removeProgressListener(thirdListener);
    }

    private static void download(MockWebServer server) throws Exception {
        // execute is synchronous and bytes() reads to the end, so every progress call has run when
        // download returns.
        ProgressManager.getClient().newCall(new Request.Builder().url(server.url("/logo.png")).build())
                .execute().body().bytes();
    }
}
