/*
 * Tracks whether this fragment is shown to the user and calls onShown or onHidden when a host
 * reports a change through setVisibleToUser. A firstShow flag lets onShown tell the first display
 * from later ones, and the flag is kept across recreation in the saved state bundle.
 */
package words2.gui.android.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActivityFragment<T extends Activity> extends Fragment {
    private boolean firstShow = true;
    private boolean visibleToUser = false;

    public ActivityFragment() {
        super();
    }

    /**
     * Returns an attached fragment whose runtime class matches exactly, so a subclass instance
     * does not count. Otherwise it builds a new instance, which needs a public no-argument
     * constructor; reflective failures are rethrown unchecked.
     */
    public static <T extends Fragment> T getOrCreate(FragmentManager fragmentManager, Class<T> fragmentClass) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getClass().equals(fragmentClass)) {
                return (T) fragment;
            }
        }
        try {
            return fragmentClass.newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstShow", this.firstShow);
    }

    public T getHostActivity() {
        return (T) getActivity();
    }

    protected boolean isVisibleToUser() {
        return this.visibleToUser;
    }

    protected void onHidden() {
    }

    final void dispatchShown() {
        // Passes true only on the first call since creation or restore, then clears the flag.
        onShown(this.firstShow);
        this.firstShow = false;
    }

    protected void onShown(boolean firstTime) {
    }

    public void setVisibleToUser(boolean isVisible) {
        this.visibleToUser = isVisible;
        if (isVisible) {
            dispatchShown();
        } else {
            onHidden();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring before super.onCreate means a recreated fragment does not report a second
            // first showing.
            this.firstShow = savedInstanceState.getBoolean("firstShow");
        }
        super.onCreate(savedInstanceState);
    }
}
