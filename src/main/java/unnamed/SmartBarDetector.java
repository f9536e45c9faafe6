/*
 * Decides once, when the singleton is first requested, whether the device has a smart bar, and
 * caches the answer. It calls a hasSmartBar method on android.os.Build by reflection. Where no
 * such method exists, the exception path answers from the device name instead.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public class SmartBarDetector {
    private static SmartBarDetector instance = null;
    private int sdkVersion = Build.VERSION.SDK_INT;
    private boolean hasSmartBar = false;

    private SmartBarDetector() {
        hasSmartBar = detectSmartBar();
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public static synchronized SmartBarDetector getInstance() {
        if (instance == null) {
            instance = new SmartBarDetector();
        }
        return instance;
    }

    private boolean detectSmartBar() {
        try {
            Class<?> c = Class.forName("android.os.Build");
            Method method = c.getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            // mx2, mx3
            if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3")) {
                return true;
            }
            else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                return false;
            }
            return false;
        }
    }

    public boolean hasSmartBar() {
        return hasSmartBar;
    }
}
