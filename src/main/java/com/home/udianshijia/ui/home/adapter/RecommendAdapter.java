/*
 * Binds one item_recommend cell per channel and chooses the second line from the adapter's current
 * channel type, not from the item.
 */
package com.home.udianshijia.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.ui.enums.ChannelEnums;

import java.util.List;

/**
 * Grid of channels; under each title a film shows its year and any other type its region.
 */
public class RecommendAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    private int mChannelType;

    public RecommendAdapter(List<ChannelBean> data, int channelType) {
        super(R.layout.item_recommend, data);
        mChannelType = channelType;
    }

    /**
     * convert reads the type on every bind, so all rows are redrawn; without this, visible cells
     * would keep the old line.
     */
    public void updateChannelType(int channelType) {
        mChannelType = channelType;
        notifyDataSetChanged();
    }

    /**
     * With type 1 (MOVIE) the cell shows getYear(); with 0 or any other code it shows getRegion().
     */
    @Override
    protected void convert(BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, mChannelType == ChannelEnums.MOVIE.type() ? item.getYear() : item.getRegion());
    }
}
