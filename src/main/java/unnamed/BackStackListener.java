package unnamed;

import android.support.v4.app.FragmentManager;

import com.prilarex.app.BaseActivity;

/**
 * Tells the activity whether its back stack is empty each time the stack changes.
 */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final BaseActivity activity;

    public BackStackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // Passes true once no entries are left, e.g. after the last fragment is popped.
        activity.onBackStackChanged(activity.getSupportFragmentManager().getBackStackEntryCount() <= 0);
    }
}
