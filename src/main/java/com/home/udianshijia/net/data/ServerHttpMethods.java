/*
 * Forwards each call of IServerHttpInterface to the matching ServerService method held in the
 * inherited mService and returns that Observable unchanged. The overrides at the top give
 * BaseHttpClient three things: the Retrofit interface class, one interceptor that stamps a TOKEN
 * header on outgoing requests, and the root URL that the service paths resolve against. Only the
 * two POST methods do work of their own. They serialize the bean to JSON with GsonUtils and wrap
 * it in a request body through createBody.
 */
package com.home.udianshijia.net.data;

import com.blankj.utilcode.util.GsonUtils;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.VideoVipBean;
import com.home.udianshijia.net.http.BaseHttpClient;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServerHttpMethods extends BaseHttpClient<ServerService> implements IServerHttpInterface {

    @Override
    protected Class<ServerService> getRetrofitService() {
        return ServerService.class;
    }

    @Override
    protected List<Interceptor> addInterceptorList() {
        // A new list is built on each call, and it holds a single anonymous interceptor.
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                // header() replaces any TOKEN value already on the request rather than adding a
                // second one. The rebuilt request, not chain.request(), must be passed to proceed,
                // or the header never goes out.
                Request request = chain.request().newBuilder()
                        .header("TOKEN", "YOUR_API_TOKEN")
                        .build();
                return chain.proceed(request);
            }
        });
        return interceptorList;
    }

    @Override
    protected String baseUrl() {
        // Every path in ServerService begins with a slash, so Retrofit resolves it from the host
        // root. Any path segment added here would be dropped. Retrofit requires the trailing slash
        // on a base URL.
        return "https://service.example/";
    }

    @Override
    public Observable<Result<List<TabCategory>>> getTabCategory() {
        return mService.getTabCategory();
    }

    @Override
    public Observable<Result<Map<String, Object>>> getHomeChannel(int type) {
        return mService.getHomeChannel(type);
    }

    @Override
    public Observable<Result<Object>> getChannelById(int type, long channelId, long albumId, String title) {
        // Retrofit leaves a null title out of the query string. The primitive type and ids are
        // always sent, so an albumId of 0 goes out as 0.
        return mService.getChannelById(type, channelId, albumId, title);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByType(int type, int page, int offset, int sortType, List<String> types) {
        // Each string in types becomes its own repeated types= query parameter, and an empty list
        // adds none.
        return mService.findChannelsByType(type, page, offset, sortType, types);
    }

    @Override
    public Observable<Result<List<VideoVipBean>>> getVideoVip(int type) {
        return mService.getVideoVip(type);
    }

    @Override
    public Observable<Result<Boolean>> addChannelPushMore(ChannelBean channelBean) {
        // The bean is turned into JSON synchronously when this method runs, before any request
        // exists. GsonUtils alone decides which fields appear in the posted body.
        return mService.addChannelPushMore(createBody(GsonUtils.toJson(channelBean)));
    }

    @Override
    public Observable<Result<List<TabCategory>>> getTabCategoryV2() {
        return mService.getTabCategoryV2();
    }

    @Override
    public Observable<Result<Map<String, Object>>> getHomeChannelV2(int type) {
        return mService.getHomeChannelV2(type);
    }

    @Override
    public Observable<Result<Object>> getChannelByIdV2(int channelId) {
        return mService.getChannelByIdV2(channelId);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsBySearch(int page, int offset, String title) {
        return mService.findChannelsBySearch(page, offset, title);
    }

    @Override
    public Observable<Result<List<SearchChannelBean>>> getSearchHotChannels() {
        return mService.getSearchHotChannels();
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(int type, int page, int offset) {
        return mService.findChannelsByPopularityV2(type, page, offset);
    }

    @Override
    public Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(int type) {
        return mService.getChannelCategory(type);
    }

    @Override
    public Observable<Result<List<TabCategory>>> getRankTabCategory() {
        return mService.getRankTabCategory();
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsByCategory(int type, int page, int offset, String sort, String region, String plot, String year) {
        return mService.findChannelsByCategory(type, page, offset, sort, region, plot, year);
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(int type, int page, int offset, String sort) {
        return mService.findChannelsBySortTypeV2(type, page, offset, sort);
    }

    @Override
    public Observable<Result<Object>> addGBook(MacGbook mg) {
        // The message bean follows the same JSON-body path as addChannelPushMore, posted to the
        // addGBook endpoint.
        return mService.addGBook(createBody(GsonUtils.toJson(mg)));
    }

    @Override
    public Observable<Result<PageBean<Object>>> findChannels(int type, int page, int offset, String sort, String region, int plot, String year) {
        // Here plot is an int, unlike the String plot of findChannelsByCategory. It is therefore
        // always present in the query and cannot be omitted by passing null.
        return mService.findChannels(type, page, offset, sort, region, plot, year);
    }

    @Override
    public Observable<Result<Object>> getNewAppVersion(String packageName) {
        return mService.getNewAppVersion(packageName);
    }

    private RequestBody createBody(String postString) {
        // The charset in the media type makes OkHttp encode postString as UTF-8. Callers pass JSON
        // text that is already serialized, and it is sent as is.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postString);
    }
}
