/*
 * Shows a filterable, paged grid of channels. It has a horizontal row of top-level categories,
 * then rows for sort, region and year filters, then a three-column result grid inside a
 * pull-to-refresh layout. initData asks for the category tabs and, separately, for the filter
 * groups of the current channel type. loadRankData fills the filter rows and then calls
 * initAllChannels, which asks for one page of channels using the selected labels. The selection
 * lives in the type and position fields, and every filter click and load-more reads its label from
 * the current lists at those positions, so those lists must be filled first.
 */
package com.home.udianshijia.ui.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.home.udianshijia.R;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.repository.RemoteRepository;
import com.home.udianshijia.ui.bottom.BottomItemFragment;
import com.home.udianshijia.ui.enums.ChannelEnums;
import com.home.udianshijia.ui.enums.PlotEnums;
import com.home.udianshijia.ui.enums.RegionEnums;
import com.home.udianshijia.ui.home.PlayV2Fragment;
import com.home.udianshijia.ui.home.SearchFragment;
import com.home.udianshijia.ui.home.adapter.RecommendAdapter;
import com.home.udianshijia.ui.rank.adapter.ChannelCategoryAdapter;
import com.home.udianshijia.utils.GridItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BottomItemFragment {
    @BindView(R.id.smartRefreshLayout_rank)
    SmartRefreshLayout smartRefreshLayout_rank;//主要的下拉刷新
    @BindView(R.id.recyclerView_channel)
    RecyclerView recyclerView_channel;//分类
    @BindView(R.id.recyclerView_sort)
    RecyclerView recyclerView_sort;//排序
    @BindView(R.id.recyclerView_region)
    RecyclerView recyclerView_region;//地区
    @BindView(R.id.recyclerView_year)
    RecyclerView recyclerView_year;//年代
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;//分类数据
    @BindView(R.id.iv_search)
    ImageView iv_search;//搜索
    /**
     * Each adapter is built over one of the initially empty lists, and loadRankData later points
     * it at a replacement list with setNewInstance.
     */
    private ChannelCategoryAdapter mChannelCategoryAdapter, mChannelCategoryYearAdapter, mChannelCategoryRegionAdapter, mChannelCategorySortAdapter;//栏目列表适配器
    /**
     * These start as empty lists rather than null, so the load-more isEmpty checks work before the
     * first response arrives.
     */
    private List<ChannelCategoryBean> mChannelCategory = new ArrayList<>(), mChannelCategorySort = new ArrayList<>(), mChannelCategoryRegion = new ArrayList<>(),
            mChannelCategoryYear = new ArrayList<>();
    private RecommendAdapter mChannelAdapter;//栏目列表适配器
    private List<ChannelBean> mChannelList = new ArrayList<>();//栏目数据列表
    /**
     * After the first request this counts from 1: refresh sets it to 1 and each load-more adds
     * one, so two load-mores request pages 1, 2 and then 3. A failed load-more steps it back.
     */
    private int mPage = 0;//页码值
    /**
     * Sent as the page size of each channel request, so a full page holds 24 items.
     */
    private static final int OFFSET = 24;//分页大小

    /**
     * Holds the getSort value of the chosen tab, not its position. Starting at 0 means the first
     * loadRankData asks for the groups of type 0.
     */
    private int mChannelType = 0;//栏目类型[电影，电视...]
    private int mSortPosition = 0;//排序
    private int mRegionPosition = 0;//地区
    /**
     * Index into mChannelCategoryRegion. The region row's click handler writes it, and for movies
     * its label is sent as the tags argument.
     */
    private int mPlotPosition = 0;//剧情
    /**
     * Index into mChannelCategoryYear. Position 0 picks the group entry that loadRankData puts at
     * the head of that list.
     */
    private int mYearPosition = 0;//年份

    @Override
    public Object setLayout() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Registers the refresh layout as the area that showLoading, showContent, showEmpty and
        // showNetError switch between.
        setLoadSir(smartRefreshLayout_rank);
        showLoading();
        //大分类
        mChannelCategoryAdapter = new ChannelCategoryAdapter(mChannelCategory);
        recyclerView_channel.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_channel.setAdapter(mChannelCategoryAdapter);
        // A new category resets every filter index to 0 before loadRankData fetches that
        // category's groups, because the new lists may be shorter and an old index could fall
        // outside them.
        mChannelCategoryAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mChannelType = mChannelCategory.get(position).getSort();
            mChannelCategoryAdapter.setItemChecked(position);
            mSortPosition = 0;
            mRegionPosition = 0;
            mPlotPosition = 0;
            mYearPosition = 0;
            loadRankData();
        });

        //排序
        mChannelCategorySortAdapter = new ChannelCategoryAdapter(mChannelCategorySort);
        recyclerView_sort.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_sort.setAdapter(mChannelCategorySortAdapter);
        // Keeps the other selections and fetches page 1 again. The region is always REGION_8. For
        // movies the region row's label is sent as tags, and for other types PlotEnums.ALL is
        // sent. isFirst is false, so the response ends the load-more state rather than the refresh
        // state.
        mChannelCategorySortAdapter.setOnItemClickListener((adapter, view12, position) -> {
            mSortPosition = position;
            mChannelCategorySortAdapter.setItemChecked(position);
            if (mChannelType == ChannelEnums.MOVIE.type()) {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), mChannelCategoryRegion.get(mPlotPosition).getLabel(), mChannelCategoryYear.get(mYearPosition).getLabel());
            } else {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
            }
        });

        //地区
        mChannelCategoryRegionAdapter = new ChannelCategoryAdapter(mChannelCategoryRegion);
        recyclerView_region.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_region.setAdapter(mChannelCategoryRegionAdapter);
        // Stores the tapped position in mPlotPosition, which is the index both request branches
        // read for this row.
        mChannelCategoryRegionAdapter.setOnItemClickListener((adapter, view13, position) -> {
            mPlotPosition = position;
            mChannelCategoryRegionAdapter.setItemChecked(position);
            if (mChannelType == ChannelEnums.MOVIE.type()) {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), mChannelCategoryRegion.get(mPlotPosition).getLabel(), mChannelCategoryYear.get(mYearPosition).getLabel());
            } else {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
            }
        });

        //年代
        mChannelCategoryYearAdapter = new ChannelCategoryAdapter(mChannelCategoryYear);
        recyclerView_year.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView_year.setAdapter(mChannelCategoryYearAdapter);
        // Same request shape as the sort click, but with the newly picked year label.
        mChannelCategoryYearAdapter.setOnItemClickListener((adapter, view14, position) -> {
            mYearPosition = position;
            mChannelCategoryYearAdapter.setItemChecked(position);
            if (mChannelType == ChannelEnums.MOVIE.type()) {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), mChannelCategoryRegion.get(mPlotPosition).getLabel(), mChannelCategoryYear.get(mYearPosition).getLabel());
            } else {
                initAllChannels(false, false, mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                        RegionEnums.REGION_8.des(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
            }
        });


        //栏目数据
        mChannelAdapter = new RecommendAdapter(mChannelList, ChannelEnums.TV.type());
        // Adds transparent 6dp gaps between cells and also along the outer first and last rows and
        // columns.
        GridItemDecoration decoration = new GridItemDecoration(RecyclerView.VERTICAL);
        decoration.dividerColor(Color.TRANSPARENT);//设置分割线颜色为透明色
        decoration.drawFirstColBefore(true, 0);
        decoration.drawFirstRowBefore(true, 0);
        decoration.drawLastRowAfter(true, 0);
        decoration.drawLastColAfter(true, 0);
        decoration.dividerHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6), mActivity.getResources().getDimensionPixelSize(R.dimen.dp_6));
        recyclerView_data.addItemDecoration(decoration);
        // Turns off the grid's own vertical scrolling and leaves scroll gestures to the
        // surrounding SmartRefreshLayout.
        recyclerView_data.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView_data.setAdapter(mChannelAdapter);
        // Opens the player for the tapped channel on the parent fragment's stack. It reads
        // mChannelList, which the adapter is kept pointed at.
        mChannelAdapter.setOnItemClickListener((adapter, view15, position) -> getParentFragments().getSupportDelegate().start(PlayV2Fragment.newInstance(mChannelList.get(position))));

        smartRefreshLayout_rank.setRefreshHeader(new ClassicsHeader(mActivity));
        smartRefreshLayout_rank.setRefreshFooter(new ClassicsFooter(mActivity));
        // A pull-to-refresh fetches the filter groups again, not just page 1. loadRankData then
        // calls initAllChannels with isFirst true, which ends this refresh.
        smartRefreshLayout_rank.setOnRefreshListener(refreshLayout -> {
            loadRankData();
        });
        // Load-more needs the filter lists to be non-empty, because the request reads labels from
        // them at the current positions. Otherwise the indicator is ended as failed. Movies also
        // need the region list.
        smartRefreshLayout_rank.setOnLoadMoreListener(refreshLayout -> {
            if (mChannelType == ChannelEnums.MOVIE.type()) {
                if (!mChannelCategorySort.isEmpty() && !mChannelCategoryRegion.isEmpty() && !mChannelCategoryYear.isEmpty()) {
                    initAllChannels(false, true,
                            mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                            RegionEnums.REGION_8.des(), mChannelCategoryRegion.get(mPlotPosition).getLabel(), mChannelCategoryYear.get(mYearPosition).getLabel());
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            } else {
                if (!mChannelCategorySort.isEmpty() && !mChannelCategoryYear.isEmpty()) {
                    initAllChannels(false, true,
                            mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                            RegionEnums.REGION_8.des(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });


        // Opens search with the TV type and a fixed string resource as its arguments.
        iv_search.setOnClickListener(v -> {
            getParentFragments().getSupportDelegate().start(SearchFragment.newInstance(ChannelEnums.TV.type(), getString(R.string.qing_yu_nian)));
        });

    }

    /**
     * The two requests run independently, and neither waits for the other's result.
     */
    @Override
    protected void initData() {
        //加载导航栏 【总数据】
        initChannelTab();
        //【分类】请求数据
        loadRankData();
    }

    /**
     * 获取顶部导航条目
     */
    private void initChannelTab() {
        // Sends the data back through JSON and reads it as List<TabCategory>. Each tab's title
        // becomes the label, and its param becomes the sort value that a click copies into
        // mChannelType.
        RemoteRepository.getInstance().getRankTabCategory(bindToLifecycle(), new DataResult<List<TabCategory>>((result, tabCategoryNetState) -> {
            if (tabCategoryNetState.isSuccess()) {
                List<TabCategory> mCategory = GsonUtils.fromJson(GsonUtils.toJson(result.getData()),
                        new TypeToken<List<TabCategory>>() {
                        }.getType());
                if (mCategory != null) {
                    showContent();
                    List<ChannelCategoryBean> mTabList = new ArrayList<>();
                    for (int i = 0; i < mCategory.size(); i++) {
                        ChannelCategoryBean channelCategoryBean = new ChannelCategoryBean();
                        channelCategoryBean.setLabel(mCategory.get(i).getTitle());
                        channelCategoryBean.setSort(mCategory.get(i).getParam());
                        mTabList.add(channelCategoryBean);
                    }
                    // The field is replaced along with the adapter's list, because the click
                    // listener looks up mChannelCategory by position.
                    mChannelCategory = mTabList;
                    mChannelCategoryAdapter.setNewInstance(mChannelCategory);
                    mChannelCategoryAdapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            } else {
                showNetError();
            }
        }));
    }

    /**
     * 【排行榜】请求子分类数据
     */
    private void loadRankData() {

        // The response is a list of groups whose children are the choices. Three groups are read
        // as sort, region and year, and any other count as sort and year.
        RemoteRepository.getInstance().getChannelCategory(bindToLifecycle(), mChannelType, new DataResult<List<ChannelCategoryBean>>((result, channelCategoryNetState) -> {
            if (channelCategoryNetState.isSuccess()) {
                List<ChannelCategoryBean> mChannelCategoryList = result.getData();
                // For example, a response of [sortGroup, regionGroup, yearGroup] shows the region
                // row. A response of [sortGroup, yearGroup] hides it and reads the year from index
                // 1.
                if (mChannelCategoryList != null && mChannelCategoryList.size() == 3) {//有地区
                    recyclerView_region.setVisibility(View.VISIBLE);
                    if (mChannelCategoryList != null && mChannelCategoryList.size() >= 1) {
                        mChannelCategorySort = mChannelCategoryList.get(0).getChildren();
                        mChannelCategorySortAdapter.setNewInstance(mChannelCategorySort);
                        // Highlights the stored position again on the new list, which is 0 after a
                        // category switch.
                        mChannelCategorySortAdapter.setItemChecked(mSortPosition);
                    }
                    if (mChannelCategoryList != null && mChannelCategoryList.size() >= 2) {
                        mChannelCategoryRegion = mChannelCategoryList.get(1).getChildren();
                        // Puts the parent group at index 0 of its own children, so children [A, B]
                        // become [group, A, B]. The default position 0 then picks the group entry.
                        // This changes the list the response returned.
                        mChannelCategoryRegion.add(0, mChannelCategoryList.get(1));
                        mChannelCategoryRegionAdapter.setNewInstance(mChannelCategoryRegion);
                        mChannelCategoryRegionAdapter.setItemChecked(mPlotPosition);
                    }
                    if (mChannelCategoryList != null && mChannelCategoryList.size() >= 3) {
                        mChannelCategoryYear = mChannelCategoryList.get(2).getChildren();
                        mChannelCategoryYear.add(0, mChannelCategoryList.get(2));
                        mChannelCategoryYearAdapter.setNewInstance(mChannelCategoryYear);
                        // With three groups, all three lists are set here, so the label lookups in
                        // the request below have data to read.
                        mChannelCategoryYearAdapter.setItemChecked(mYearPosition);
                        //加载该子分类下的频道数据
                        initAllChannels(true, false,
                                mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                                RegionEnums.REGION_8.des(), mChannelCategoryRegion.get(mPlotPosition).getLabel(), mChannelCategoryYear.get(mYearPosition).getLabel());

                    }
                } else {//没有地区
                    // Only the region row is hidden. mChannelCategoryRegion keeps whatever it held
                    // before.
                    recyclerView_region.setVisibility(View.GONE);
                    if (mChannelCategoryList != null && mChannelCategoryList.size() >= 1) {
                        mChannelCategorySort = mChannelCategoryList.get(0).getChildren();
                        mChannelCategorySortAdapter.setNewInstance(mChannelCategorySort);
                        mChannelCategorySortAdapter.setItemChecked(mSortPosition);
                    }
                    if (mChannelCategoryList != null && mChannelCategoryList.size() >= 2) {
                        mChannelCategoryYear = mChannelCategoryList.get(1).getChildren();
                        mChannelCategoryYear.add(0, mChannelCategoryList.get(1));
                        mChannelCategoryYearAdapter.setNewInstance(mChannelCategoryYear);
                        mChannelCategoryYearAdapter.setItemChecked(mYearPosition);
                        //加载该子分类下的频道数据
                        initAllChannels(true, false,
                                mChannelType, mChannelCategorySort.get(mSortPosition).getLabel(),
                                RegionEnums.REGION_8.des(), PlotEnums.ALL.des(), mChannelCategoryYear.get(mYearPosition).getLabel());

                    } else {
                        // With fewer than two groups no channel request is made, so the refresh is
                        // ended as failed to stop its indicator.
                        smartRefreshLayout_rank.finishRefresh(false);
                    }
                }

            } else {
                // A failed group request ends the refresh as failed and leaves the current lists
                // and grid as they are.
                smartRefreshLayout_rank.finishRefresh(false);
            }
        }));
    }


    /**
     * 获取【全部】栏目
     *
     * @param isFirst     结束下拉刷新还是结束加载更多
     * @param isMore      刷新还是加载更多
     * @param type        分类
     * @param sort        排序
     * @param region      地区
     * @param tags        剧情
     * @param productDate 年代
     */
    private void initAllChannels(boolean isFirst, boolean isMore, int type, String sort, String region, String tags, String productDate) {

        // A refresh or filter change asks for page 1, and a load-more asks for the next page.
        mPage = isMore ? mPage + 1 : 1;
        // The adapter gets the channel type before the response arrives.
        mChannelAdapter.updateChannelType(type);
        RemoteRepository.getInstance().findChannelsByCategory(bindToLifecycle(), type, mPage, OFFSET, sort, region, tags, productDate, new DataResult<PageBean>((result, pageBeanNetState) -> {
            // isFirst picks which indicator to stop, and the success flag is passed through in
            // both cases.
            if (isFirst) {
                smartRefreshLayout_rank.finishRefresh(pageBeanNetState.isSuccess());
            } else {
                smartRefreshLayout_rank.finishLoadMore(pageBeanNetState.isSuccess());
            }
            if (pageBeanNetState.isSuccess()) {
                // The same JSON round trip turns the untyped page data into a PageBean, and then
                // its records into channels.
                PageBean mPageBean = GsonUtils.fromJson(GsonUtils.toJson(result.getData()), PageBean.class);
                if (mPageBean != null) {
                    List<ChannelBean> mChannels = GsonUtils.fromJson(GsonUtils.toJson(mPageBean.getRecords()),
                            new TypeToken<List<ChannelBean>>() {
                            }.getType());

                    // An empty page clears the grid on refresh. On load-more the list stays
                    // unchanged, but the page number has already moved forward.
                    if (mChannels == null || mChannels.size() == 0) {
                        if (!isMore) {
                            mChannelList.clear();
                        }
                    } else {
                        if (isMore) {
                            mChannelList.addAll(mChannels);
                        } else {
                            // Refresh swaps in the new list object. The setNewInstance call below
                            // points the adapter at it, so clicks read the same list the grid
                            // shows.
                            mChannelList = mChannels;
                        }
                    }
                } else {
                    if (!isMore) {
                        mChannelList.clear();
                    }
                }
                mChannelAdapter.setNewInstance(mChannelList);
                mChannelAdapter.notifyDataSetChanged();
            } else if (isMore) {
                // A failed page is asked for again on the next load-more.
                mPage--;
            }
        }));
    }

    /**
     * Shows the loading state again and repeats both requests from initData.
     */
    @Override
    protected void onRetryBtnClick() {
        super.onRetryBtnClick();
        showLoading();
        initData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, so the status bar mode is set again when
        // this screen returns, not only when it first opens.
        BarUtils.setStatusBarLightMode(mActivity, false);
    }

    /**
     * Takes no arguments. The channel type and every filter start at 0.
     */
    public static RankListFragment newInstance() {
        return new RankListFragment();
    }


}
