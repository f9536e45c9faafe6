/*
 * Checks how JsonRequestTask delivers results from a local server. execute answers asynchronously,
 * and on the main looper when the callback is a PostingCallback. executeSync blocks a worker
 * thread until the callback has run, and it refuses the main thread. A missing file gives -1, and
 * cancel suppresses delivery.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.ixrevo.song.Harness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTaskTest {
    private StandInServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        url = server.getUrl() + "/json/notice.json";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * It adds nothing but the PostingCallback type, and that alone moves delivery onto the main
     * looper thread, as the thread assertion shows.
     */
    static class PostingRecorder extends Harness.Recorder implements PostingCallback {
    }

    @Test
    public void executeDeliversTheJsonToCallbackAndPostingCallbackOnMainLooper() throws Exception {
        Harness.Recorder plain = new Harness.Recorder();
        JsonRequestTask task = new SimpleJsonRequestTask(url);
        task.setCallback(plain);
        task.execute();
        Harness.idleUntil(plain::done);
        // results[0] is the parsed JSONObject of notice.json.
        assertEquals("新故事上线", ((JSONObject) plain.results[0]).getJSONObject("notice").getString("title"));

        PostingRecorder posting = new PostingRecorder();
        JsonRequestTask postingTask = new SimpleJsonRequestTask(url);
        postingTask.setCallback(posting);
        postingTask.execute();
        Harness.idleUntil(posting::done);
        assertSame(Looper.getMainLooper().getThread(), posting.thread);
    }

    @Test
    public void executeSyncReturnsAfterDeliveryAndIsRefusedOnMainThread() throws Exception {
        Harness.Recorder recorder = new Harness.Recorder();
        JsonRequestTask task = new SimpleJsonRequestTask(url);
        task.setCallback(recorder);
        boolean[] deliveredBeforeReturn = {false};
        Thread worker = new Thread(() -> {
            task.executeSync();
            // Reading done() right after executeSync returns shows that the callback ran before
            // the return, not merely soon after.
            deliveredBeforeReturn[0] = recorder.done();
        });
        worker.start();
        Harness.idleUntil(() -> !worker.isAlive());
        assertTrue(deliveredBeforeReturn[0]);

        Harness.Recorder early = new Harness.Recorder();
        // This execute returns only after the callback has run and after a job posted later to
        // RequestExecutor has run as well, so any wait that executeSync starts afterwards begins
        // with the answer already in; the late thread ending shows that executeSync still returns.
        JsonRequestTask answeredFirst = new SimpleJsonRequestTask(url) {
            @Override
            public void execute() {
                super.execute();
                // the answer is delivered before executeSync reaches its wait
                try {
                    while (!early.done()) {
                        Thread.sleep(5);
                    }
                    CountDownLatch delivered = new CountDownLatch(1);
                    RequestExecutor.post(delivered::countDown);
                    delivered.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        answeredFirst.setCallback(early);
        boolean[] returned = {false};
        Thread late = new Thread(() -> {
            answeredFirst.executeSync();
            returned[0] = true;
        });
        late.start();
        Harness.idleUntil(() -> !late.isAlive());
        assertTrue(returned[0]);

        try {
            // The test thread is Robolectric's main thread, so this call must throw instead of
            // blocking.
            new SimpleJsonRequestTask(url).executeSync();
            fail("executeSync ran on the main thread");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void failingUrlGivesMinusOneAndCancelDropsTheResult() throws Exception {
        Harness.Recorder missing = new Harness.Recorder();
        JsonRequestTask task = new SimpleJsonRequestTask(server.getUrl() + "/json/missing.json");
        task.setCallback(missing);
        task.execute();
        Harness.idleUntil(missing::done);
        assertEquals(-1, (int) missing.code);

        Harness.Recorder cancelled = new Harness.Recorder();
        JsonRequestTask dropped = new SimpleJsonRequestTask(url);
        dropped.setCallback(cancelled);
        dropped.execute();
        dropped.cancel();
        // The second task serves as a marker: by the time its answer is in, the task cancelled
        // right after execute has had time to deliver, yet its recorder stays empty.
        Harness.Recorder later = new Harness.Recorder();
        JsonRequestTask after = new SimpleJsonRequestTask(url);
        after.setCallback(later);
        after.execute();
        Harness.idleUntil(later::done);
        assertNull(cancelled.results);
        assertNull(cancelled.code);
    }
}
