/*
 * Draws one item_channel_category label per bean; the row at mCheckedPosition is drawn in #FF6A00
 * and the rest in dark grey.
 */
package com.home.udianshijia.ui.rank.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelCategoryBean;

import java.util.List;

/**
 * A row of labels (tabs or filter values), one of them checked.
 */
public class ChannelCategoryAdapter extends BaseQuickAdapter<ChannelCategoryBean, BaseViewHolder> {
    /**
     * Starts at 0 so the first label is checked; a position outside the list checks none.
     */
    private int mCheckedPosition = 0;

    public ChannelCategoryAdapter(List<ChannelCategoryBean> data) {
        super(R.layout.item_channel_category, data);
    }

    /**
     * Redraws every row because both the old and the new checked row change colour.
     */
    public void setItemChecked(int position) {
        mCheckedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelCategoryBean item) {
        holder.setText(R.id.tv_label, item.getLabel())
                .setTextColor(R.id.tv_label, holder.getLayoutPosition() == mCheckedPosition ? Color.parseColor("#FF6A00") : Color.DKGRAY);
    }
}
