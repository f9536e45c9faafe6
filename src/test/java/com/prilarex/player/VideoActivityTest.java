/*
 * Robolectric tests of VideoActivity against the local test server. Each test opens the activity
 * with a serialized story list and start index, then waits until the shadow MediaPlayer plays the
 * expected url. It then drives the controls and the main-looper clock. One test keeps seeking
 * within the buffered part and checks that the controls hide; the other checks completion in the
 * two repeat modes.
 */
package com.prilarex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ixrevo.song.Harness;
import com.prilarex.entity.Story;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;
import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private StandInServer server;
    private VideoActivity activity;
    private KPVideoView video;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        for (String name : new String[]{"1001_high", "1010", "plain"}) {
            // Registering each url with ShadowMediaPlayer is needed for the shadow player to
            // accept the source. Each one gets a 100000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(name)), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url(String name) {
        return server.getUrl() + "/files/" + name + ".mp4";
    }

    private static Story story(long id, int modeType, String highRes) {
        Story story = new Story();
        story.storyId = id;
        story.storyName = "S" + id;
        story.modeType = modeType;
        story.storyHighRes = highRes;
        return story;
    }

    private void open(int index, Story... stories) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("story_list", new ArrayList<>(Arrays.asList(stories))).putExtra("story_index", index);
        // setup() takes the activity through create, start and resume before the video view is
        // looked up.
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        video = (KPVideoView) activity.findViewById(ResourceIds.getId("vvMain"));
    }

    /** Waits until the player plays the given url. */
    private MediaPlayer awaitPlaying(String url) throws InterruptedException {
        // Matching the data source, not just isPlaying, makes sure the right story was loaded.
        Harness.idleUntil(() -> KPVideoView.getPlayer(video) != null && video.isPlaying()
                && shadowOf(KPVideoView.getPlayer(video)).getDataSource().equals(DataSource.toDataSource(url)));
        return KPVideoView.getPlayer(video);
    }

    private void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due. This
        // is how timed hiding and playback completion are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(String id) {
        return activity.findViewById(ResourceIds.getId(id));
    }

    @Test
    public void controlsDriveThePlayerWithinTheBufferedPart() throws Exception {
        open(0, story(1, 0, url("plain")));
        MediaPlayer player = awaitPlaying(url("plain"));
        View controls = (View) view("top_layout").getParent();

        // 30% buffered: paused at 20 s, forward stops at 30 s
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener")
                .onBufferingUpdate(player, 30);
        // The first pause click pauses; the second one further down resumes, so the button
        // toggles.
        view("pause").performClick();
        assertFalse(player.isPlaying());
        shadowOf(player).setCurrentPosition(20000);
        // Forward from 20 s would pass the buffered end of 30 s (30% of 100 s), so it stops there.
        // Rewind then steps back 5 s, to 25000.
        view("ffwd").performClick();
        idle(1);
        assertEquals(30000, player.getCurrentPosition());
        view("rew").performClick();
        idle(1);
        assertEquals(25000, player.getCurrentPosition());

        SeekBar bar = (SeekBar) view("mediacontroller_progress");
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress 900 is clamped to 300, the buffered 30%. On release this maps to 30000 ms of
        // the 100000 ms file.
        drag.onProgressChanged(bar, 900, true);
        assertEquals(300, bar.getProgress());
        drag.onStopTrackingTouch(bar);
        idle(1);
        assertEquals(30000, player.getCurrentPosition());
        // a touch on the bar of a controller that has no player yet changes nothing
        SeekBar bare = KPMediaController.getProgressBar(new KPMediaController(activity));
        shadowOf(bare).getOnSeekBarChangeListener().onStopTrackingTouch(bare);
        assertEquals(30000, player.getCurrentPosition());
        view("pause").performClick();
        assertTrue(player.isPlaying());

        // Three seconds without input hide the controls; a touch on the video shows them again.
        idle(3000);
        assertFalse(controls.isShown());
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(controls.isShown());

        view("btn_back").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionReplaysInSingleLoopAndMovesOnInListLoop() throws Exception {
        // a net story resolved by getNetStoryInfo, then a story resolved by getStory
        open(1, story(1001, 0, ""), story(1010, 1, ""));
        // Index 1 starts with the second story, so 1010 plays first.
        MediaPlayer player = awaitPlaying(url("1010"));

        view("btn_repeatmode").performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        // 100500 ms runs past the 100000 ms end. In single loop the same file restarts, so the
        // position is back near zero.
        idle(100500);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 1000);

        view("btn_repeatmode").performClick();
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        // In list loop, completion moves on from index 1, the last story, wrapping round to story
        // 1001 at index 0, so 1001_high.mp4 then plays.
        idle(100000);
        awaitPlaying(url("1001_high"));
        assertEquals("S1001", ((android.widget.TextView) view("storyname")).getText().toString());
    }
}
