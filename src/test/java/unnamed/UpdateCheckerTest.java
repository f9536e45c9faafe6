/*
 * Checks the update flow against a local server. Launching MainActivity starts no update, because
 * checkSignature is false. A direct call to UpdateChecker.checkUpdate downloads the app's own apk
 * to its cache file, posts a notification and starts the installer. When the installed versionCode
 * is 2, it does nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixrevo.song.Harness;
import com.ixrevo.song.MainActivity;
import com.prilarex.app.AppController;
import com.prilarex.app.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private StandInServer server;
    private File apk;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // The cache path for the app's own package, where a downloaded update is saved.
        apk = CacheFiles.getFile("com.ixrevo.song");
        notifications = shadowOf((NotificationManager) BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startDoesNotCheckForUpdatesBecauseTheSignatureIsRefused() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idleUntil(() -> AppInitializer.getInstance().isInitialized());
        assertFalse(AppController.getInstance(activity).checkSignature());
        // No state shows that no check ran, so the test waits half a second and lets the main
        // looper catch up before asserting that no file or notification appeared.
        Thread.sleep(500);
        Harness.idleUntil(() -> true);
        assertFalse(apk.exists());
        assertEquals(0, notifications.size());
    }

    @Test
    public void newerVersionIsDownloadedWithNotificationAndOffered() throws Exception {
        // Unlike the launch path, this direct call goes on to download.
        UpdateChecker.getInstance().checkUpdate();
        Harness.idleUntil(() -> apk.exists());
        assertEquals(4096, apk.length());
        assertTrue(notifications.size() > 0);
        Harness.idleUntil(() -> shadowOf(BaseApplication.instance).peekNextStartedActivity() != null);
        Intent install = shadowOf(BaseApplication.instance).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void equalVersionIsLeftAlone() throws Exception {
        shadowOf(BaseApplication.instance.getPackageManager())
                .getInternalMutablePackageInfo(BaseApplication.instance.getPackageName()).versionCode = 2;
        UpdateChecker.getInstance().checkUpdate();
        Thread.sleep(1000);
        Harness.idleUntil(() -> true);
        assertFalse(apk.exists());
        assertEquals(0, notifications.size());
    }
}
