/*
 * Application entry point that loads the native library and sets up shared services in each
 * process. onCreate records the instance for static access, compares the current process name with
 * the package name, and only in the main process initialises preferences, screen metrics, the
 * image loader and Umeng analytics. Umeng push is configured and enabled in every process. The
 * display options built by initImageLoader stay in a static field and also become the loader's
 * default.
 */
package com.prilarex.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import unnamed.ResourceIds;
import unnamed.ScreenMetrics;
import unnamed.Prefs;

public class BaseApplication extends Application {

    public static int sessionState = 0;
    /**
     * 默认的图片显示参数
     */
    public static DisplayImageOptions displayOptions = null;

    /**
     * Set at the start of onCreate; code that reads it earlier sees null.
     */
    public static BaseApplication instance;

    static {
        // Runs when the class is first loaded, before onCreate, so the library's native methods
        // can be linked before app code calls them.
        System.loadLibrary("babystoryutil");
    }

    /**
     * Placeholder, empty-URI and failure images are all the same drawable; images are cached in
     * memory and on disk and decoded as RGB_565, 2 bytes per pixel instead of 4.
     * ImageLoader.getInstance must not be used for display before this runs.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(ResourceIds.getDrawableId("prilarex_home_common_default_icon"))
                .showImageForEmptyUri(ResourceIds.getDrawableId("prilarex_home_common_default_icon"))
                .showImageOnFail(ResourceIds.getDrawableId("prilarex_home_common_default_icon")).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), only one size of each image
        // stays in memory, the disk cache is capped at 62914560 bytes (60 MiB) with MD5-hashed
        // file names, and LIFO order serves the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheSize(62914560)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(displayOptions).build();
        ImageLoader.getInstance().init(config);
    }

    public static String processName;

    /**
     * 获取当前进程名
     * 
     * @return 进程名
     */
    public String getCurrentProcessName() {
        // The name is cached in a static field, so the process list is searched only until a name
        // has been found.
        if (processName == null) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo pInfo : processInfoList) {
                    // Matches this process by pid among the running processes that ActivityManager
                    // reports; a null list skips straight to the fallback.
                    if (pInfo.pid == android.os.Process.myPid()) {
                        processName = pInfo.processName;
                        break;
                    }
                }
            }

            if (processName == null) {
                // Fallback when no pid matches: the application's name attribute, which may itself
                // be null, so the next call searches again.
                processName = getApplicationInfo().name;
            }
        }
        return processName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // onCreate()有可能在多个进程被调用，有些初始化只需要在主进程中执行
        String pkgName = this.getPackageName();
        // 主进程初始化
        if (pkgName.equals(getCurrentProcessName())) {
            // 初始化preferences
            Prefs.init(this);
            // 屏幕宽度相关
            ScreenMetrics.getInstance().updateMetrics(this);
            // 图片加载库初始化
            initImageLoader(this);

            // 更新友盟在线配置信息
            AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
            AnalyticsConfig.setChannel("307");
            MobclickAgent.updateOnlineConfig(this);
            MobclickAgent.setDebugMode(false);
            // 1 * 60 * 1000 = 60000 ms, so a return to the app within one minute continues the
            // same analytics session.
            MobclickAgent.setSessionContinueMillis(1 * 60 * 1000);
        }

        // Sits outside the main-process check, so each process that creates the Application
        // enables the push agent.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setAppkeyAndSecret("YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");
        mPushAgent.setMessageChannel("307");
        mPushAgent.enable();
    }
}
