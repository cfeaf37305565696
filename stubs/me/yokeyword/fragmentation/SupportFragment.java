package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment, which no registry here serves: a fragment with a
 * delegate that starts pages over it, told each time it becomes visible.
 */
public class SupportFragment extends Fragment {
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    public SupportFragment() {
    }

    public SupportFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding calls nothing here; Fragmentation calls onSupportInvisible.
        if (!hidden) {
            onSupportVisible();
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (!child.isHidden()) {
                    child.onHiddenChanged(false);
                }
            }
        }
    }

    /**
     * Called each time the fragment becomes visible.
     */
    public void onSupportVisible() {
    }
}
