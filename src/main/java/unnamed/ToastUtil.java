/*
 * Shows short toasts from any thread through one shared Toast, so a new message replaces the text
 * of the one already showing instead of queuing behind it. Calls made off the main thread are
 * posted to the main looper as a ToastTask. Null text is ignored.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.prilarex.app.BaseApplication;

public class ToastUtil {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static int yOffset = 0;

    static {
        // The vertical offset comes from the platform's toast_y_offset dimension. If that lookup
        // fails or gives 0, it falls back to 64 dp, which is 128 pixels at density 2.
        try {
            int id = Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android");
            yOffset = BaseApplication.instance.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
        }
        if (yOffset == 0) {
            yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, BaseApplication.instance.getResources().getDisplayMetrics());
        }
    }

    public static void show(final String text) {
        showWithGravity(text, Gravity.BOTTOM);
    }

    public static void showWithGravity(final String text, final int gravity) {
        if (text != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showNow(text, gravity);
            } else {
                mainHandler.post(new ToastTask(text, gravity));
            }
        }
    }

    static void showNow(final String text, int gravity) {
        try {
            synchronized (ToastUtil.class) {
                if (toast != null) {
                    toast.setText(text);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Centered toasts get no vertical offset.
                    toast.setGravity(gravity, 0, gravity != Gravity.CENTER ? yOffset : 0);
                } else {
                    toast = Toast.makeText(BaseApplication.instance, text, Toast.LENGTH_SHORT);
                    toast.setGravity(gravity, 0, gravity != Gravity.CENTER ? yOffset : 0);
                }
                toast.show();
            }
        } catch (Exception e) {

        }
    }
}
