package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Fragmentation's delegate: start() shows a page over the fragment, in its
 * container, on the back stack, so that Back returns to it.
 */
public class SupportFragmentDelegate {
    private final Fragment mFragment;

    SupportFragmentDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    public void start(SupportFragment toFragment) {
        // Shown without Fragmentation's default transition animation.
        mFragment.getParentFragmentManager().beginTransaction()
                .add(mFragment.getId(), toFragment)
                .hide(mFragment)
                .addToBackStack(null)
                .commit();
    }
}
