package com.ixrevo.song;

import android.os.Bundle;
import android.widget.ImageView;

import com.prilarex.app.AppController;
import com.prilarex.app.BaseActivity;

import unnamed.AppInitializer;
import unnamed.InitCallback;
import unnamed.ResourceIds;

/**
 * The launcher screen: starts the app's init tasks, shows the story list as root fragment and the
 * banner once init has finished.
 */
public class MainActivity extends BaseActivity implements InitCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("activity_main"));
        AppInitializer initializer = AppInitializer.getInstance();
        // The listener is set before start, so a callback fired during start still has a listener.
        initializer.setListener(this);
        initializer.start();
        startRootFragment(new StoryFragment());
    }

    @Override
    public void onInitialized() {
        // Looked up here, so activity_main must contain app_promotion.
        AppController.getInstance(this).loadBanner((ImageView) findViewById(ResourceIds.getId("app_promotion")));
    }
}
