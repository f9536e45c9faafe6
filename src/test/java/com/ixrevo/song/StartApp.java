/*
 * Manual run of the app's start. It starts the local test server, launches MainActivity, waits for
 * initialization and briefly for the banner, prints each list row with ads marked, and writes a
 * PNG of the whole window. Native graphics mode makes Robolectric draw real pixels, so the
 * screenshot shows the actual layout.
 */
package com.ixrevo.song;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;
import unnamed.AppInitializer;
import unnamed.ResourceIds;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=StartApp): the stand-in server, the
 * main screen as a user sees it once init has finished, and a screenshot in target/.
 * Not run as a test by the plain build (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = Harness.startServer();
        System.out.println("stand-in server: " + server.getUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idleUntil(() -> AppInitializer.getInstance().isInitialized());
        View banner = activity.findViewById(ResourceIds.getId("app_promotion"));
        // Waits at most five seconds for the banner. Unlike MainActivityTest, a hidden banner does
        // not fail the run; its state is only printed.
        long end = System.currentTimeMillis() + 5000;
        while (banner.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Harness.idleUntil(() -> true);
            Thread.sleep(50);
        }
        System.out.println("banner shown: " + (banner.getVisibility() == View.VISIBLE));

        ListView list = (ListView) activity.findViewById(ResourceIds.getId("listview"));
        ListAdapter adapter = list.getAdapter();
        // getView with a null convertView builds every row, so rows that would be off screen are
        // listed too.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String name = ((TextView) row.findViewById(ResourceIds.getId("item_name"))).getText().toString();
            // A row is marked as an ad when its item_download view is visible.
            boolean ad = row.findViewById(ResourceIds.getId("item_download")).getVisibility() == View.VISIBLE;
            System.out.println(i + ": " + (ad ? "[ad] " : "") + name);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist, as it does after a Maven build.
        FileOutputStream out = new FileOutputStream("target/screenshot.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: target/screenshot.png");
        server.stop();
    }
}
