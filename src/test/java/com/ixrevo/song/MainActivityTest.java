/*
 * End-to-end check of the main screen under Robolectric, against the local test server that
 * Harness starts after clearing the app's singletons. The test launches MainActivity and runs the
 * main looper until initialization is done and the banner image has loaded. It then reads every
 * row of the list and taps one story to check the VideoActivity intent it starts.
 */
package com.ixrevo.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prilarex.app.AppController;
import com.prilarex.entity.Story;
import com.prilarex.player.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import standin.StandInServer;
import unnamed.AdItem;
import unnamed.AppInitializer;
import unnamed.ItemAdapter;
import unnamed.Prefs;
import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsStoriesWithAdsAndBannerAndOpensTappedStory() throws Exception {
        // BaseApplication's main-process setup ran on the way
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("updateOnlineConfig")));
        // Only checks that the application setup logged something under this tag.
        assertTrue(ShadowLog.getLogsForTag("PushAgent").size() > 0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idleUntil(() -> AppInitializer.getInstance().isInitialized());
        ImageView banner = (ImageView) activity.findViewById(ResourceIds.getId("app_promotion"));
        // The banner turns visible only after its image loads from the server, so this waits for
        // that load.
        Harness.idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertFalse(AppController.getInstance(activity).checkSignature());
        // the first commit's version statistics ran and were kept
        assertEquals(1, Prefs.getInt("key_old_version_code", 0));

        ListView list = (ListView) activity.findViewById(ResourceIds.getId("listview"));
        // Thirteen rows: ten stories plus three ads mixed into the list.
        assertEquals(10 + 3, list.getAdapter().getCount());
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // Each row is built with no convertView, so every call returns a new view whose name
            // can be read directly.
            View row = list.getAdapter().getView(i, null, list);
            names[i] = ((android.widget.TextView) row.findViewById(ResourceIds.getId("item_name"))).getText().toString();
        }
        assertEquals("小小钢琴家", names[2]);
        assertEquals("认字卡片", names[4]);
        assertEquals("动物拼图", names[8]);
        assertEquals("小兔子乖乖", names[0]);
        assertEquals("龟兔赛跑", names[3]);
        assertEquals("狼来了", names[10]);
        assertEquals("孔融让梨", names[12]);

        // Row 3 opens story index 2 of the list sent in the intent. Exactly two story rows
        // therefore come before it, so one of rows 0 to 2 is not a story.
        list.getAdapter().getView(3, null, list).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("story_index", -1));
        assertEquals("龟兔赛跑", ((ArrayList<Story>) started.getSerializableExtra("story_list")).get(2).storyName);

        // a freshly made row hands itself to the item click listener
        View[] clicked = new View[1];
        ((ItemAdapter) list.getAdapter()).setOnItemClickListener((parent, view, position, id) -> clicked[0] = view);
        // A newly built row rather than an earlier one, so the click listener must be attached
        // when the view is created.
        View fresh = list.getAdapter().getView(0, null, list);
        fresh.performClick();
        assertSame(fresh, clicked[0]);
    }
}
