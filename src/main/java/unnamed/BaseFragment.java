/*
 * Fragment base whose content view is built ahead of time by setLayoutResource or setRootView and
 * kept across view recreation. onCreateView returns that same view, first detaching it from any
 * former parent, because Android refuses to add a view that still has one. Arguments live in one
 * Bundle created at construction, and setArguments merges keys into it instead of replacing it,
 * with incoming keys overwriting.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View rootView = null;

    public View findViewById(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public void showBackButton() {
        getArguments().putBoolean("back_btn_visiable", true);
    }

    public void setLayoutResource(int layoutId) {
        // Needs the fragment attached, since getActivity supplies the inflater's context.
        rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup parent;
        if (rootView != null) {
            parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    public void setArguments(Bundle bundle) {
        getArguments().putAll(bundle);
    }

    {
        super.setArguments(new Bundle());
    }
}
