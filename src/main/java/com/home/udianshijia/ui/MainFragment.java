/*
 * Puts the ranking screen into its fl_tab container once; the layout comes from the constructor
 * argument.
 */
package com.home.udianshijia.ui;

import android.os.Bundle;
import android.view.View;

import com.home.udianshijia.R;
import com.home.udianshijia.ui.rank.RankListFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The tab fragment: it holds the ranking screen as its child, and the pages that screen opens
 * start over it.
 */
public class MainFragment extends SupportFragment {

    public MainFragment() {
        super(R.layout.fragment_main);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A restored child fragment comes back by itself, so adding only on a fresh start avoids
        // two ranking screens.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_tab, RankListFragment.newInstance()).commit();
        }
    }
}
