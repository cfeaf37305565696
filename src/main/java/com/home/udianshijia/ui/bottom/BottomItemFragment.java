/*
 * Lets a child screen reach the MainFragment it sits in; the cast fails if some other fragment
 * hosts it, and a screen with no parent gets null.
 */
package com.home.udianshijia.ui.bottom;

import com.home.udianshijia.ui.MainFragment;
import com.home.udianshijia.ui.base.BaseFragment;

/**
 * A screen shown inside the tab fragment.
 */
public abstract class BottomItemFragment extends BaseFragment {

    /**
     * The tab fragment holding this screen; pages start over it.
     */
    public MainFragment getParentFragments() {
        return (MainFragment) getParentFragment();
    }
}
