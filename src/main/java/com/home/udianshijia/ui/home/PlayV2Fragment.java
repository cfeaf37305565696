/*
 * Shows the title of the channel handed to newInstance in its root view.
 */
package com.home.udianshijia.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.ui.base.BaseFragment;

/**
 * The play page of a channel.
 */
public class PlayV2Fragment extends BaseFragment {

    /**
     * The bean rides in the arguments as Serializable, so it comes back when the fragment is
     * recreated.
     */
    public static PlayV2Fragment newInstance(ChannelBean channelBean) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channelBean);
        PlayV2Fragment fragment = new PlayV2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_play;
    }

    /**
     * Arguments must come from newInstance, or requireArguments throws; the root view of
     * fragment_play must be a TextView.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        ((TextView) view).setText(((ChannelBean) requireArguments().getSerializable("channel")).getTitle());
    }
}
