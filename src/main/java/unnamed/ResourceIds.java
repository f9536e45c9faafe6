/*
 * Resolves resource names to ids at runtime through getIdentifier with the application's package.
 * A name with no resource of that type gives 0 rather than an exception.
 */
package unnamed;

import com.prilarex.app.BaseApplication;

/**
 * Looks resource ids up by name in the application's resources.
 */
public class ResourceIds {
    private static int lookup(String name, String type) {
        return BaseApplication.instance.getResources().getIdentifier(name, type, BaseApplication.instance.getPackageName());
    }

    public static int getId(String name) {
        return lookup(name, "id");
    }

    public static int getLayoutId(String name) {
        return lookup(name, "layout");
    }

    public static int getDrawableId(String name) {
        return lookup(name, "drawable");
    }
}
