/*
 * Runs one-time startup work through a lazily created singleton. start() launches an InitTask: its
 * worker thread calls runInitTasks, and its main-thread completion calls silenceUpdate, sets
 * initialized and then notifies the listener. So isInitialized stays false until both steps
 * finish. The context is read from BaseApplication.instance when the singleton is built, so that
 * must already be set.
 */
package unnamed;

import android.content.Context;

import com.prilarex.app.AppController;
import com.prilarex.app.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

public class AppInitializer {
    private static AppInitializer instance;
    boolean initialized = false;
    InitCallback listener;
    private Context context;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null)
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }

        return instance;
    }

    {
        context = BaseApplication.instance;
    }

    final void runInitTasks() {
        // The update check runs only when the signature check passes; the ad refresh below runs
        // either way.
        if (AppController.getInstance(context).checkSignature()) {
            UpdateChecker.getInstance().checkUpdate();
        }
        AdCache.getInstance().refresh();
        try {
            //统计发版
            int oldVersionCode = Prefs.getInt("key_old_version_code", 0);
            int newVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Events fire once per higher version code, because the new code is stored afterwards.
            // If anything throws first, the stored code stays old and the events are tried again
            // on the next start.
            if (newVersionCode > oldVersionCode) {
                //友盟自定义统计
                MarketDetector market = MarketDetector.getInstance();
                String channel = market.detectMarket();
                MobclickAgent.onEvent(context, "2001", channel);
                MobclickAgent.onEvent(context, "2003", channel + "-307");
                Prefs.putInt("key_old_version_code", newVersionCode);
            }
        } catch (Exception e) {
        }
    }

    final void silenceUpdate() {
        try {
            // The SDK is looked up by name, so when its class or method is absent the exception is
            // swallowed and nothing happens.
            Class<?> clazz = Class.forName("com.baidu.autoupdatesdk.BDAutoUpdateSDK");
            Method method = clazz.getMethod("silenceUpdateAction", Context.class);
            method.invoke(clazz, context);
        } catch (Exception e) {
        }
    }

    public void start() {
        new InitTask(this).execute();
    }

    public void setListener(InitCallback initCallback) {
        this.listener = initCallback;
    }

    public boolean isInitialized() {
        return initialized;
    }

}
