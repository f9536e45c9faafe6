/*
 * Update check for the running app. checkUpdate sends a JSON API request carrying its own package
 * name, with this object as callback. onResults compares the answered versioncode with the
 * installed one and starts an ApkManager download with a notification only when the server's
 * number is higher.
 */
package unnamed;

import android.content.Context;

import com.prilarex.app.BaseApplication;
import com.prilarex.net.download.ApkManager;
import com.prilarex.notification.NotifyParam;

import org.json.JSONObject;

/**
 * Asks the JSON API for the newest version of this app and downloads it, with a download
 * notification, when it is newer than the installed one.
 */
public class UpdateChecker implements ResultCallback {
    private static final int CID_UPDATE = 428;
    private static UpdateChecker instance;
    /**
     * Taken when the singleton is built, so BaseApplication.instance must already be set by then.
     */
    private Context context = BaseApplication.instance;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    public void checkUpdate() {
        JsonApiRequestTask task = new JsonApiRequestTask(CID_UPDATE);
        task.putParam("packagename", context.getPackageName());
        task.setCallback(this);
        task.execute();
    }

    @Override
    public void onResult(int code, String message, Object result) {
        // no answer: the check is tried again at the next start
    }

    @Override
    public void onResults(Object... args) {
        // Example: an installed versionCode of 12 with a response versioncode of 13 starts the
        // download; 12 or lower does nothing. Any failure, such as a missing response field, a
        // wrong result type or an unknown package, is swallowed, so no download starts.
        try {
            JSONObject response = ((JSONObject) args[0]).getJSONObject("response");
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (response.getInt("versioncode") > installed) {
                ApkManager.ApkInfo info = new ApkManager.ApkInfo();
                info.packageName = context.getPackageName();
                info.title = response.optString("title");
                info.versionCode = response.getInt("versioncode");
                info.downloadUrl = response.getString("url");
                info.filePath = info.packageName;

                NotifyParam param = new NotifyParam();
                // The notification is keyed by the package name, the same value the ApkInfo
                // carries.
                param.key = info.packageName;
                param.title = info.title;
                param.text = response.optString("desc");
                param.type = 1;
                param.when = System.currentTimeMillis();
                param.flags = 3;
                ApkManager.getInstance().downloadApk(context, info, param);
            }
        } catch (Exception e) {
        }
    }
}
