/*
 * Checks the ad feature against a local server started for each test. AdCache.refresh fetches the
 * ad list, StoryListAdapter mixes those ads into the story rows, AppController.loadBanner shows an
 * ad as a clickable banner, and the request classes turn broken replies into codes. Tests that
 * need ads call refresh first, so every later assertion sees the finished list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrevo.song.Harness;
import com.ixrevo.song.StoryListAdapter;
import com.prilarex.app.AppController;
import com.prilarex.app.BaseApplication;
import com.prilarex.entity.Story;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void refresh() throws Exception {
        // The fetch runs on its own thread, away from the test thread, which Robolectric makes the
        // main thread; refresh returns only once that thread has died, so getAdList afterwards
        // holds the full result.
        Thread worker = new Thread(() -> AdCache.getInstance().refresh());
        worker.start();
        Harness.idleUntil(() -> !worker.isAlive());
    }

    @Test
    public void adListArrivesWithoutExpiredAdAndWithPackageFromCmd() throws Exception {
        refresh();
        // The four ads come back with ids 11, 12, 14 and 15 in that order, and id 13 is not among
        // them.
        List<AdItem> ads = AdCache.getInstance().getAdList();
        assertEquals(4, ads.size());
        int[] ids = {11, 12, 14, 15};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], ads.get(i).id);
        }
        // The first ad's package name, its extra of 3 and its image URL resolved against the
        // server's address are checked, along with index 3 on the third ad, id 14.
        assertEquals("com.example.piano", ads.get(0).packageName);
        assertEquals(3, ads.get(0).extra);
        assertEquals(3, ads.get(2).index);
        assertEquals(server.getUrl() + "/files/ad.png", ads.get(0).imageUrl);
    }

    @Test
    public void adapterPlacesAdsAt2And4And8AndMapsTheRestToStories() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Story> stories = new ArrayList<Story>();
        for (int i = 0; i < 15; i++) {
            Story story = new Story();
            story.storyName = "s" + i;
            stories.add(story);
        }
        StoryListAdapter adapter = new StoryListAdapter(activity, stories);
        // Before any refresh the adapter holds only the 15 stories; once the ads arrive the same
        // adapter counts 19, that is 15 stories plus 4 ads.
        assertEquals(15, adapter.getCount());
        refresh();
        Harness.idleUntil(() -> adapter.getCount() == 19);
        FrameLayout parent = new FrameLayout(activity);
        // Positions 2, 4 and 8 are ads and the stories fill the gaps in order, so positions 0 to
        // 16 hold 3 ads and s0 to s13, the fourth ad lands at 17 and s14 at 18.
        String[] expected = {"s0", "s1", "小小钢琴家", "s2", "认字卡片", "s3", "s4", "s5", "动物拼图", "s6"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], name(adapter.getView(i, null, parent)));
        }
        assertEquals("数字火车", name(adapter.getView(17, null, parent)));
        assertEquals("s14", name(adapter.getView(18, null, parent)));
        // a short list holds only the ads whose slots fall inside it
        assertEquals(13, new StoryListAdapter(activity, new ArrayList<Story>(stories.subList(0, 10))).getCount());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(ResourceIds.getId("item_name"))).getText().toString();
    }

    @Test
    public void bannerShowsAfterItsImageLoadsAndItsClickOpensTheAdUrl() throws Exception {
        refresh();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView banner = new ImageView(activity);
        AppController.getInstance(activity).loadBanner(banner);
        // The banner is GONE straight after loadBanner and turns VISIBLE only in the wait that
        // follows.
        assertEquals(View.GONE, banner.getVisibility());
        Harness.idleUntil(() -> banner.getVisibility() == View.VISIBLE);

        banner.performClick();
        // The click starts its activity through the application context and passes the first ad's
        // cmd as the data; it also logs a MobclickAgent message beginning with event 1004.
        Intent intent = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AdCache.getInstance().getAdList().get(0).cmd, intent.getDataString());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith("event 1004")));
    }

    @Test
    public void badRepliesGiveErrorCodes() throws Exception {
        // a reply that does not decrypt fails in the request: a transport error
        JsonApiRequestTask.baseUrl = server.getUrl() + "/files/ad.png";
        Harness.Recorder undecryptable = new Harness.Recorder();
        AdListRequest request = new AdListRequest();
        request.setCallback(undecryptable);
        request.execute();
        Harness.idleUntil(undecryptable::done);
        assertEquals(-1, (int) undecryptable.code);

        Harness.Recorder noResponse = new Harness.Recorder();
        AdListRequest parsed = new AdListRequest();
        parsed.setCallback(noResponse);
        // The assertions straight after need no wait because handleJson reports to the callback
        // before it returns; a ret of 0 with no ad data gives -200 and no results.
        parsed.handleJson(new JSONObject("{\"ret\":0}"));
        assertEquals(-200, (int) noResponse.code);
        assertNull(noResponse.results);

        // the base task checks ret: another cid is refused by the server, a missing ret gives -199
        JsonApiRequestTask.baseUrl = server.getUrl() + "/api";
        Harness.Recorder refused = new Harness.Recorder();
        JsonApiRequestTask unknown = new JsonApiRequestTask(999);
        unknown.setCallback(refused);
        unknown.execute();
        Harness.idleUntil(refused::done);
        // The server's nonzero ret, here 1, reaches the callback as the code.
        assertEquals(1, (int) refused.code);
        Harness.Recorder noRet = new Harness.Recorder();
        // A task can take a new callback, and only the new recorder sees the -199.
        unknown.setCallback(noRet);
        unknown.handleJson(new JSONObject("{}"));
        assertEquals(-199, (int) noRet.code);
    }
}
