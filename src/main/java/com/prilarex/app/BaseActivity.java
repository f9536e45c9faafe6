/*
 * Base screen that hosts fragments in one container and ties lifecycle events to Umeng analytics
 * and push. onCreate reports the app start to the push agent and attaches a back-stack listener
 * that onDestroy detaches again, while onResume and onPause bracket each analytics session.
 * Subclasses switch screens with replaceFragment or startRootFragment and may override
 * onBackStackChanged.
 */
package com.prilarex.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import unnamed.BackStackListener;
import unnamed.BaseFragment;
import unnamed.ResourceIds;

/**
 * 基础activity
 */
public class BaseActivity extends FragmentActivity {

    private FragmentManager.OnBackStackChangedListener backStackListener = new BackStackListener(this);

    /**
     * Empty hook for subclasses; the boolean tells whether the back stack is now empty.
     */
    public void onBackStackChanged(boolean empty) {

    }

    /**
     * fragment是否为空
     */
    protected boolean isBackStackEmpty() {
        return getSupportFragmentManager().getBackStackEntryCount() <= 0;
    }

    private void startFragment(BaseFragment fragment, boolean addToBackStack) {

        // Resolves the container id by resource name at run time.
        replaceFragment(ResourceIds.getId("fragment_container"), fragment, addToBackStack);
    }

    protected void replaceFragment(int containerId, BaseFragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            if (addToBackStack) {
                // The entry is named after the fragment's simple class name, and the fragment is
                // told to show its back button only when it can be popped.
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                fragment.showBackButton();
            }

            // Lets the commit go through even after state has been saved, at the cost of losing
            // this change if the activity is restored; failures are only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("Fragment", "error:startFragment");
        }
    }

    protected void startRootFragment(BaseFragment fragment) {
        // 首先抹掉所有fragment
        try {
            // Pops back to the entry with id 0, inclusive, before the root fragment replaces the
            // container without a back-stack entry; errors are only logged.
            getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            Log.e("Fragment", "error:popBackStack startRoot");
        }
        startFragment(fragment, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        PushAgent.getInstance(this).onAppStart();
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
