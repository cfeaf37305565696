/*
 * Declares every server call as an RxJava Observable of a Result envelope, so the caller picks the
 * threads and the request runs on subscription. Calls ending in V2 sit beside older calls of the
 * same kind. The PageBean calls share page and offset, which the tests treat as a 1-based page
 * number and the page size.
 */
package com.home.udianshijia.net.data;

import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.VideoVipBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * The app's calls to its API server.
 */
public interface IServerHttpInterface {

    Observable<Result<List<TabCategory>>> getTabCategory();

    Observable<Result<Map<String, Object>>> getHomeChannel(int type);

    Observable<Result<Object>> getChannelById(int type, long channelId, long albumId, String title);

    /**
     * types carries several filter labels in one call, where findChannelsByCategory takes each
     * filter as its own argument.
     */
    Observable<Result<PageBean<Object>>> findChannelsByType(int type, int page, int offset, int sortType, List<String> types);

    Observable<Result<List<VideoVipBean>>> getVideoVip(int type);

    /**
     * The Boolean in the answer tells whether the push was taken; the test server gives false for
     * a repeat of the same channel.
     */
    Observable<Result<Boolean>> addChannelPushMore(ChannelBean channelBean);

    Observable<Result<List<TabCategory>>> getTabCategoryV2();

    Observable<Result<Map<String, Object>>> getHomeChannelV2(int type);

    Observable<Result<Object>> getChannelByIdV2(int channelId);

    Observable<Result<PageBean<Object>>> findChannelsBySearch(int page, int offset, String title);

    Observable<Result<List<SearchChannelBean>>> getSearchHotChannels();

    Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(int type, int page, int offset);

    Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(int type);

    Observable<Result<List<TabCategory>>> getRankTabCategory();

    Observable<Result<PageBean<Object>>> findChannelsByCategory(int type, int page, int offset, String sort, String region, String plot, String year);

    Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(int type, int page, int offset, String sort);

    Observable<Result<Object>> addGBook(MacGbook mg);

    /**
     * Unlike findChannelsByCategory, plot here is a primitive int, which has no null.
     */
    Observable<Result<PageBean<Object>>> findChannels(int type, int page, int offset, String sort, String region, int plot, String year);

    Observable<Result<Object>> getNewAppVersion(String packageName);
}
