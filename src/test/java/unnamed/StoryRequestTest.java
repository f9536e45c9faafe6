/*
 * Checks story resource lookups against a local server whose /story path answers the story
 * protocol. getResUrlSync picks the high or low file by type and request, and StoryInfoRequest
 * returns a net story's URL. Failures give the servant's code or -1, after which getResUrl yields
 * an empty string. run executes one request and polls the main looper until Answer holds what the
 * callback got.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilarex.entity.Story;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StoryRequestTest {
    private StandInServer server;

    /** Keeps what the task hands its callback: {code, result} or the results. */
    static class Answer implements ResultCallback {
        /**
         * Volatile because the delivering thread writes it while the test thread polls it.
         */
        volatile Object[] got;

        public void onResult(int code, String message, Object result) {
            got = new Object[]{code, result};
        }

        public void onResults(Object... args) {
            got = args;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The story requests use this static base URL, so setUp points it at the new server each
        // time.
        BaseStoryRequest.baseUrl = server.getUrl() + "/story";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Story story(long id, int type, int mode) {
        Story story = new Story();
        story.storyId = id;
        story.storyType = type;
        story.modeType = mode;
        return story;
    }

    /** Idles the main looper (where Volley delivers) until done says so, for at most 20 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Stops at the deadline without failing; callers check the result afterwards, as run does.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Object[] run(NetworkTask task) throws InterruptedException {
        Answer answer = new Answer();
        task.setCallback(answer);
        task.execute();
        waitFor(() -> answer.got != null);
        assertNotNull("no answer", answer.got);
        return answer.got;
    }

    @Test
    public void getResUrlSyncFetchesResourcesFromServant() throws Exception {
        Story video = story(1001, 2, 0);
        Story lowOnly = story(1004, 1, 0);
        Story noHigh = story(1011, 2, 0);
        String[] urls = new String[3];
        Thread worker = new Thread(() -> {
            urls[0] = video.getResUrlSync("H");
            urls[1] = lowOnly.getResUrlSync("H");
            urls[2] = noHigh.getResUrlSync(null);
        });
        worker.start();
        waitFor(() -> !worker.isAlive());
        // join gives the test thread a happens-before edge to the worker's writes into urls and
        // the stories, which are not volatile.
        worker.join(1000);

        String files = server.getUrl() + "/files/";
        assertEquals(files + "1001_high.mp4", urls[0]);
        // Fetching the high URL also filled in the story's low URL and the high resource's size.
        assertEquals(files + "1001_low.mp4", video.storyLowRes);
        assertEquals(4096, video.storyHighResSize);
        // type 1 plays the low resource even when the high one is asked for
        assertEquals(files + "1004_low.mp4", urls[1]);
        // a story with no high resource falls back to its low one
        assertEquals(files + "1011_low.mp4", urls[2]);
    }

    @Test
    public void netStoryUrlArrivesThroughStoryInfoRequest() throws Exception {
        Story net = story(1010, 2, 1);
        Object[] got = run(new StoryInfoRequest(net));
        // A URL in got[0] came through onResults, and getResUrl afterwards returns the same URL
        // even when L is asked for.
        assertEquals(server.getUrl() + "/files/1010.mp4", got[0]);
        assertEquals(got[0], net.getResUrl("L"));
    }

    @Test
    public void unknownStoryGivesServantCodeAndNoUrl() throws Exception {
        Story unknown = story(9999, 2, 0);
        Object[] got = run(new StoryResourceRequest(unknown));
        // A number in got[0] came through onResult: 404 for an id the server does not know, and
        // the story keeps no URL.
        assertEquals(404, got[0]);
        assertEquals("", unknown.getResUrl("H"));
    }

    @Test
    public void undecodableReplyIsNetworkError() throws Exception {
        // The story requests now fetch an mp4 file, whose bytes do not decode as a packet.
        BaseStoryRequest.baseUrl = server.getUrl() + "/files/1010.mp4";
        Story net = story(1010, 2, 1);
        Object[] got = run(new StoryInfoRequest(net));
        assertEquals(-1, got[0]);
        assertEquals("", net.getResUrl("H"));
    }
}
