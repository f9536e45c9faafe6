/*
 * Drives app downloads through StoryListAdapter.openOrDownload and ApkManager against a local
 * server that serves a 4096-byte apk. An installed app is launched and a cached apk is installed.
 * A missing app is downloaded by a DownloadScheduler thread, which posts notifications and then
 * hands the file to the installer, and a package-added broadcast deletes the downloaded file.
 * Tests control timing by holding the ApkManager monitor, which a download thread needs for its
 * first progress notice, and by polling thread states. The last test checks KPPriorityQueue order
 * on its own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ixrevo.song.Harness;
import com.ixrevo.song.StoryListAdapter;
import com.prilarex.net.download.ApkManager;
import com.prilarex.net.download.KPPriorityQueue;
import com.prilarex.notification.NotifyParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private static final String PKG = "com.example.game";
    private StandInServer server;
    private Context app;
    private Activity activity;
    /**
     * Declared as AppListAdapter but built as a StoryListAdapter with no stories, and used only
     * for openOrDownload.
     */
    private AppListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new StoryListAdapter(activity, new ArrayList());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdItem ad(String pkg) {
        AdItem ad = new AdItem();
        ad.title = "Game";
        ad.desc = "A game";
        ad.packageName = pkg;
        ad.extra = 3;
        // The cmd is a download URL on the local server, whose packagename and versioncode query
        // values match pkg and the extra of 3.
        ad.cmd = server.getUrl() + "/files/" + pkg + ".apk?packagename=" + pkg + "&versioncode=3";
        return ad;
    }

    private ArrayList<Notification> notifications() {
        return new ArrayList<>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications());
    }

    private void broadcast(Intent intent) {
        // Idling the main looper runs the receivers before this returns, so the assertions that
        // follow see their effects.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String action) {
        ApkManager.ApkInfo info = new ApkManager.ApkInfo();
        info.packageName = PKG;
        // The pause and start broadcasts carry an ApkInfo under download_notify_param with only
        // its package name set.
        broadcast(new Intent(action).putExtra("download_notify_param", info));
    }

    /** Waits, main looper paused, till a download thread is blocked or (idle) all wait for work. */
    private static void awaitLoader(boolean idle) throws InterruptedException {
        BooleanSupplier done = () -> {
            Stream<Thread> loaders = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getName().equals("DownloadScheduler"));
            // With idle set, every DownloadScheduler thread must be WAITING, which holds at once
            // when no such thread exists; otherwise a single BLOCKED thread is enough, as when one
            // waits on a monitor the test holds.
            return idle ? loaders.allMatch(t -> t.getState() == Thread.State.WAITING)
                    : loaders.anyMatch(t -> t.getState() == Thread.State.BLOCKED);
        };
        // Fails with a timed-out assertion after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private Intent awaitInstall(File apk) throws InterruptedException {
        // The installer is started from the activity given to the adapter, with the apk's file URI
        // and the package-archive MIME type.
        Harness.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        return intent;
    }

    @Test
    public void missingAppIsDownloadedInstalledAndItsFileDroppedOnceAdded() throws Exception {
        adapter.openOrDownload(ad(PKG));
        File apk = CacheFiles.getFile(PKG);
        // Seeing the file does not prove the download has ended, so the wait for idle loader
        // threads follows.
        for (long end = System.currentTimeMillis() + 10000; !apk.exists(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        awaitLoader(true);
        // the finish notice replaced the progress one; the install waits for the main thread
        assertEquals("Game下载完成", shadowOf(notifications().get(0)).getContentTitle());
        awaitInstall(apk);
        // The file has the served size, and starting the install cleared the finish notification.
        assertEquals(4096, apk.length());
        assertTrue(notifications().isEmpty());

        // Adding the downloaded package deletes its file and empties ApkManager's pending list.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        assertFalse(apk.exists());
        assertTrue(ApkManager.getPendingApks(ApkManager.getInstance()).isEmpty());
    }

    @Test
    public void installedAppIsLaunchedCachedApkInstalledAndNoNetworkToasted() throws Exception {
        ComponentName main = new ComponentName("com.example.chess", "com.example.chess.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        adapter.openOrDownload(ad("com.example.chess"));
        // A package with a launcher activity is opened, not downloaded.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        File apk = CacheFiles.getFile(PKG);
        // A 2000-byte file already at the cache path is installed as it is, and its length staying
        // 2000 below shows that nothing was downloaded over it.
        Files.write(apk.toPath(), new byte[2000]);
        adapter.openOrDownload(ad(PKG));
        awaitInstall(apk);
        // not a finished download: installing its package leaves the file
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        assertEquals(2000, apk.length());

        // With no active network, opening an uninstalled package shows a toast asking the user to
        // connect first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        adapter.openOrDownload(ad("com.example.maze"));
        assertEquals("当前没有可用的网络，请先连接网络再试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseStopsTheRunningDownloadAndStartFinishesIt() throws Exception {
        // the download thread stops at its first progress notice, which needs this lock
        synchronized (ApkManager.getInstance()) {
            adapter.openOrDownload(ad(PKG));
            awaitLoader(false);
            // The receivers run on this same thread while the looper idles, so they could enter
            // the held monitor reentrantly; the download thread stays blocked until the block
            // ends.
            broadcast("on_notification_download_pause");
        }
        awaitLoader(true);
        File apk = CacheFiles.getFile(PKG);
        // After the pause no file is left at the cache path, and the notification is no longer
        // ongoing, with 暂停 as its progress text.
        assertFalse(apk.exists());
        Notification paused = notifications().get(0);
        assertEquals(0, paused.flags & Notification.FLAG_ONGOING_EVENT);
        TextView progress = paused.contentView.apply(activity, null).findViewById(ResourceIds.getId("notifi_progress"));
        assertEquals("暂停", progress.getText().toString());

        // Starting again runs the download to its end and hands the full 4096-byte file to the
        // installer.
        broadcast("on_notification_download_start");
        awaitInstall(apk);
        assertEquals(4096, apk.length());
    }

    @Test
    public void sameApkIsNotQueuedTwice() throws Exception {
        ApkManager manager = ApkManager.getInstance();
        ApkManager.ApkInfo info = new ApkManager.ApkInfo();
        info.packageName = PKG;
        info.downloadUrl = ad(PKG).cmd;
        NotifyParam param = new NotifyParam();
        param.key = PKG;
        synchronized (manager) { // keeps the first one loading
            assertTrue(manager.downloadApk(activity, info, param));
            // While the monitor holds the first download back, a second request for the same info
            // returns false; releasing the monitor lets the first one reach the installer.
            assertFalse(manager.downloadApk(activity, info, param));
        }
        awaitInstall(CacheFiles.getFile(PKG));
    }

    @Test
    public void waitingQueueKeepsItsOrderWhenOneLeavesFromTheMiddle() {
        KPPriorityQueue queue = new KPPriorityQueue();
        for (int i : new int[]{3, 7, 6, 9, 7, 8, 2}) {
            queue.offer(i);
        }
        // Seven offers with a duplicate 7; after 9 is removed from the middle, polling still gives
        // ascending order and keeps both 7s: 2 3 6 7 7 8.
        queue.remove(9);
        StringBuilder order = new StringBuilder();
        while (!queue.isEmpty()) {
            order.append(queue.poll()).append(' ');
        }
        assertEquals("2 3 6 7 7 8 ", order.toString());
    }
}
