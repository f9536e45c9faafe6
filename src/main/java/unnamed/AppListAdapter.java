/*
 * Shows a list of items with ad rows mixed in at fixed positions, drawing the ads from the shared
 * AdCache. The adapter registers as an AdCache listener and copies the cache's list on
 * construction and on each change, then notifies the list. Ad slots are rows 2, 4 and each row
 * whose index plus one is a multiple of nine (8, 17, 26 and so on). getCount and getView use
 * computeAdCount to shift ordinary rows past the ads before handing them to ItemAdapter. Tapping
 * an ad launches its app, installs a cached APK or starts a download.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarex.net.download.ApkManager;
import com.prilarex.notification.NotifyParam;
import com.prilarex.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public abstract class AppListAdapter extends ItemAdapter implements AdDataListener {
    private ArrayList<AdItem> adItems = new ArrayList<AdItem>();

    public AppListAdapter(Activity activity, ArrayList items) {
        super(activity, items);
        reloadItems();
        AdCache.getInstance().addListener(this);
    }

    /**
     * Returns how many ad slots lie at or below row i, capped by the number of ads loaded. For i =
     * 9 the formula gives 10/9 + 2 = 3 (rows 2, 4, 8); with only two ads loaded it returns 2.
     */
    private int computeAdCount(int i) {
        int count = adItems.size();
        int adCount = i < 2 ? 0 : (i < 4 ? 1 : (i + 1) / 9 + 2);
        return count >= adCount ? adCount : count;
    }

    /**
     * Maps a row to its ad, or returns null when the row is not a slot or that slot's ad is not
     * loaded. Row 8 becomes index 9/9 + 1 = 2 and row 17 index 3, following ads 0 and 1 at rows 2
     * and 4.
     */
    private AdItem getAdItem(int i) {
        int count = adItems.size();
        if (i == 2) {
            if (count > 0)
                return adItems.get(0);
        } else if (i == 4) {
            if (count > 1)
                return adItems.get(1);
        } else if (i > 0 && (i + 1) % 9 == 0) {
            i = (i + 1) / 9 + 1;
            if (count > i)
                return adItems.get(i);
        }
        return null;
    }

    private boolean isPackageInstalled(String packageName) {
        boolean result = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that is caught and leaves the result false.
            if (packageName != null && packageName.length() > 0 && activity.getPackageManager().getPackageInfo(packageName, 0) != null)
                result = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void reloadItems() {
        // The ads are copied into this list, so later cache changes show up only through
        // onDataChanged.
        adItems.clear();
        adItems.addAll(AdCache.getInstance().getAdList());
        notifyDataSetChanged();
    }

    @Override
    public final void onDataChanged() {
        reloadItems();
    }

    public void openOrDownload(AdItem adItem) {
        // An installed app is launched; otherwise a cached APK is installed, and failing that the
        // APK is downloaded when the network is up.
        if (adItem.packageName != null && adItem.packageName.length() > 0 && isPackageInstalled(adItem.packageName)) {
            //打开应用
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(adItem.packageName);
            // getLaunchIntentForPackage returns null for an app with no launcher activity, and
            // then the tap does nothing.
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntentForPackage);
            }
        } else {
            //本地检查是否已经下载过，有则安装
            File apk = CacheFiles.getFile(adItem.packageName);
            // A file of 1000 bytes or fewer is not treated as a finished download and falls
            // through to the network branch.
            if (apk != null && apk.exists() && apk.length() > 1000) {
                ApkManager.ApkInfo apkInfo = new ApkManager.ApkInfo();
                apkInfo.packageName = adItem.packageName;
                apkInfo.title = adItem.title;
                apkInfo.versionCode = adItem.extra;
                apkInfo.downloadUrl = adItem.cmd;
                apkInfo.filePath = adItem.packageName;
                ApkManager.getInstance().installApk(activity, apkInfo);
            } else if (NetUtils.isNetworkAvailable()) {
                //没有安装, 联网, 则下载
                NotifyParam notifyParam = new NotifyParam();
                // With no package name the title becomes the key, which is also used below as the
                // APK's file path and package name.
                notifyParam.key = (adItem.packageName != null && adItem.packageName.length() > 0) ? adItem.packageName : adItem.title;
                notifyParam.title = adItem.title;
                notifyParam.text = adItem.desc;
                notifyParam.iconUrl = adItem.imageUrl;
                notifyParam.type = 1;
                notifyParam.when = System.currentTimeMillis();
                notifyParam.flags = 3;

                ApkManager.ApkInfo apkInfo = new ApkManager.ApkInfo();
                apkInfo.title = adItem.title;
                apkInfo.downloadUrl = adItem.cmd;
                apkInfo.filePath = notifyParam.key;
                apkInfo.packageName = notifyParam.key;
                apkInfo.versionCode = adItem.extra;
                if (ApkManager.isAppInstalled(activity, apkInfo.packageName)) {
                    ApkManager.launchApp(activity, apkInfo.packageName);
                } else {
                    MobclickAgent.onEvent(activity, "2002");
                    ApkManager.getInstance().downloadApk(activity, apkInfo, notifyParam);
                }
            } else {
                ToastUtil.show("当前没有可用的网络，请先连接网络再试！");
            }
        }
    }

    /**
     * A missing view or failed cast is swallowed, leaving the row partly bound. The download
     * button is made non-clickable so taps on it reach the row's own click listener.
     */
    protected void bindItemView(View view, AdItem adItem) {
        try {
            TextView textView = (TextView) view.findViewById(ResourceIds.getId("item_name"));
            textView.setText(adItem.title);
            ImageView imageView = (ImageView) view.findViewById(ResourceIds.getId("item_icon"));
            imageLoader.displayImage(adItem.imageUrl, imageView);
            view.findViewById(ResourceIds.getId("item_download")).setClickable(false);
        } catch (Exception e) {
        }
    }

    public int getCount() {
        int count = super.getCount();
        if (count > 0) {
            // only the ads whose slots fall inside the list count, or the last rows map past the items
            int ads = 0;
            // Repeats until the ad count stops changing, since adding ads lengthens the list and
            // can bring another slot into range. With 10 items and at least three ads: 0 →
            // computeAdCount(10) = 3 → computeAdCount(13) = 3, giving 13 rows with ads at 2, 4 and
            // 8.
            while (ads != computeAdCount(count + ads))
                ads = computeAdCount(count + ads);
            count += ads;
        }
        return count;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AdItem adItem = getAdItem(i);
        if (adItem != null) {
            // A recycled view may come from an ordinary row; it is rebound with the ad's fields
            // and given an ad click listener.
            if (convertView == null) {
                convertView = createView(i, viewGroup);
            }
            bindItemView(convertView, adItem);
            convertView.setOnClickListener(new AdItemClickListener(this, adItem));
        } else {
            // Ordinary rows subtract the ads at or below them: row 9 with three ads loaded shows
            // item 6.
            convertView = super.getView(i - computeAdCount(i), convertView, viewGroup);
        }
        return convertView;
    }
}
