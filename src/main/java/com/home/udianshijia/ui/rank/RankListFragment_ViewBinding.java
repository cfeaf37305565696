/*
 * Binds and clears the rank fragment's seven view fields. The constructor looks up each id in the
 * source view and casts it, and findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind sets every field back to null. The fields are only usable after construction,
 * and unbind can run only once per binding.
 */
package com.home.udianshijia.ui.rank;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.home.udianshijia.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout_rank = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_rank, "field 'smartRefreshLayout_rank'", SmartRefreshLayout.class);
    target.recyclerView_channel = Utils.findRequiredViewAsType(source, R.id.recyclerView_channel, "field 'recyclerView_channel'", RecyclerView.class);
    target.recyclerView_sort = Utils.findRequiredViewAsType(source, R.id.recyclerView_sort, "field 'recyclerView_sort'", RecyclerView.class);
    target.recyclerView_region = Utils.findRequiredViewAsType(source, R.id.recyclerView_region, "field 'recyclerView_region'", RecyclerView.class);
    target.recyclerView_year = Utils.findRequiredViewAsType(source, R.id.recyclerView_year, "field 'recyclerView_year'", RecyclerView.class);
    target.recyclerView_data = Utils.findRequiredViewAsType(source, R.id.recyclerView_data, "field 'recyclerView_data'", RecyclerView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankListFragment target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the destroyed views.
    target.smartRefreshLayout_rank = null;
    target.recyclerView_channel = null;
    target.recyclerView_sort = null;
    target.recyclerView_region = null;
    target.recyclerView_year = null;
    target.recyclerView_data = null;
    target.iv_search = null;
  }
}
