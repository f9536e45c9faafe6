/*
 * Singleton cache of display metrics. Fields keep their defaults (density 1, sizes 0) until
 * updateMetrics copies the current DisplayMetrics. From those it derives the dp sizes, a
 * large-screen flag for widths of 640 pixels or more, a "height*width" key and a size class;
 * 720×1280 at density 2 gives 360×640 dp.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    private static ScreenMetrics instance = null;
    private float density = 1F;
    private int widthPixels;
    private int heightPixels;
    private float widthDp;
    private float heightDp;
    private int densityDpi;
    private boolean isLargeScreen = false;
    private String sizeKey;
    private int sizeFlag = 0;
    private int sizeClass = 0;

    public static synchronized ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    private int[] widthBreakpoints = {320, 600, Integer.MAX_VALUE};
    private int[] sizeTableB = {290, 435, 986};
    private int[] sizeTableC = {320, 480, 1088};
    private int[] sizeTableD = {55, 83, 187};
    private int[] sizeTableE = {90, 135, 306};
    private int[] sizeTableF = {151, 227, 514};


    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public void updateMetrics(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        widthDp = widthPixels / density;
        heightDp = heightPixels / density;
        isLargeScreen = widthPixels >= 640;
        sizeKey = heightPixels + "*" + widthPixels;
        sizeClass = 0;
        // The size class counts the breakpoints the width exceeds: 320 px gives 0, 480 px gives 1
        // and 720 px gives 2. The last breakpoint is Integer.MAX_VALUE, so the loop never reaches
        // 3 and the clamp keeps the range 0 to 2.
        for (int i = 0; i < 3; i++) {
            if (widthPixels > widthBreakpoints[i]) {
                sizeClass = i + 1;
            } else {
                break;
            }
        }
        if (sizeClass > 2) {
            sizeClass = 2;
        }
    }
}
