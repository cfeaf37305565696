/*
 * Puts the hint passed to newInstance into its search box, which is the root view.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.home.udianshijia.R;
import com.home.udianshijia.ui.base.BaseFragment;

/**
 * The search page of a channel type, with a hint in its search box.
 */
public class SearchFragment extends BaseFragment {

    /**
     * Both values survive recreation in the arguments; only the hint is read by this page.
     */
    public static SearchFragment newInstance(int type, String hint) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("hint", hint);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_search;
    }

    /**
     * The root of fragment_search must be an EditText, and the fragment must come from newInstance
     * for requireArguments to succeed.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        ((EditText) view).setHint(requireArguments().getString("hint"));
    }
}
