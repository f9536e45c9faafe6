/*
 * Guesses an app market by scanning running process names against a fixed table of market package
 * names, each mapped to a short channel tag. detectMarket returns the tag of the first match, in
 * the order the activity manager lists processes, or "other" when none match. The table is filled
 * once in the static block; the detector is a lazily created singleton bound to
 * BaseApplication.instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.prilarex.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MarketDetector {
    private static HashMap<String, MarketInfo> knownMarkets = new HashMap<String, MarketInfo>();
    private Context context = BaseApplication.instance;

    private static MarketDetector instance;

    static {
        knownMarkets.put("com.tencent.android.qqdownloader", new MarketInfo("yyb", "com.tencent.android.qqdownloader"));
        knownMarkets.put("com.qihoo.appstore", new MarketInfo("360", "com.qihoo.appstore"));
        knownMarkets.put("com.baidu.appsearch", new MarketInfo("baidu", "com.baidu.appsearch"));
        knownMarkets.put("com.huawei.appmarket", new MarketInfo("huawei", "com.huawei.appmarket"));
        knownMarkets.put("com.xiaomi.market", new MarketInfo("mi", "com.xiaomi.market"));
        knownMarkets.put("com.oppo.market", new MarketInfo("oppo", "com.oppo.market"));
        knownMarkets.put("com.wandoujia.phoenix2", new MarketInfo("wdj", "com.wandoujia.phoenix2"));
        knownMarkets.put("com.sec.android.app.samsungapps", new MarketInfo("samsung", "com.sec.android.app.samsungapps"));
        knownMarkets.put("com.meizu.mstore", new MarketInfo("meizu", "com.meizu.mstore"));
    }

    private MarketDetector() {
    }

    /**
     * Does nothing; the log calls only build their arguments.
     */
    private static void log(Object object) {
    }

    private List<String> getRunningProcesses() {
        log("processList:");
        List<String> processList = new ArrayList<String>();
        List<ActivityManager.RunningAppProcessInfo> infoList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo info;
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = infoList.iterator(); iterator.hasNext(); ) {
            info = iterator.next();
            // The system and telephony processes are left out of the list; neither is a key in the
            // table.
            if (!info.processName.equals("system") && !info.processName.equals("com.android.phone")) {
                log(info.processName);
                processList.add(info.processName);
            }
        }
        return processList;
    }

    public static MarketDetector getInstance() {
        if (instance == null) {
            instance = new MarketDetector();
        }
        return instance;
    }

    public String detectMarket() {
        log("scanMarket");
        List<String> processes = getRunningProcesses();
        // The first hit wins, so with two market apps running the one listed earlier decides the
        // tag.
        if (processes != null && !processes.isEmpty()) {
            String pkg;
            for (Iterator<String> iterator = processes.iterator(); iterator.hasNext(); ) {
                pkg = iterator.next();
                if (knownMarkets.containsKey(pkg)) {
                    log("------- find: " + knownMarkets.get(pkg).channelName);
                    return knownMarkets.get(pkg).channelName;
                }
            }
        }
        return "other";
    }
}
