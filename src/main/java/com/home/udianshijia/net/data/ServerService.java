/*
 * Declares the Retrofit endpoints of the remote channel service, where each method maps to one
 * path under v1, v2 or v3. Each returns an Observable of the Result wrapper around the decoded
 * payload. GET methods send their arguments as query parameters with the names given in @Query.
 * The two POST methods take a ready-made RequestBody that the caller builds. ServerHttpMethods is
 * the shown caller and forwards to these methods one for one, adding only the JSON body for the
 * POSTs.
 */
package com.home.udianshijia.net.data;

import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.SearchChannelBean;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.bean.VideoVipBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServerService {

    @GET("/v1/api/app/channel/getTabCategory")
    Observable<Result<List<TabCategory>>> getTabCategory();

    @GET("/v1/api/app/channel/getHomeChannel")
    Observable<Result<Map<String, Object>>> getHomeChannel(@Query("type") int type);

    /**
     * Reference parameters that are null, such as title, are omitted from the query by Retrofit.
     * Primitives are always sent, so a channelId or albumId of 0 goes out as 0.
     */
    @GET("/v1/api/app/channel/getChannelById")
    Observable<Result<Object>> getChannelById(@Query("type") int type, @Query("channelId") long channelId,
                                              @Query("albumId") long albumId, @Query("title") String title);

    /**
     * The types list expands into one types= parameter per element. For example, [a, b] gives
     * types=a&types=b, and an empty list adds nothing.
     */
    @GET("/v2/api/app/korean/findChannelsByType")
    Observable<Result<PageBean<Object>>> findChannelsByType(@Query("type") int type, @Query("page") int page,
                                                            @Query("offset") int offset, @Query("sortType") int sortType, @Query("types") List<String> types);

    @GET("/v1/api/app/channel/getVideoVip")
    Observable<Result<List<VideoVipBean>>> getVideoVip(@Query("type") int type);

    /**
     * The body is sent exactly as given and is not serialized here, so the caller must supply the
     * JSON and its media type.
     */
    @POST("/v1/api/app/channel/addChannelPushMore")
    Observable<Result<Boolean>> addChannelPushMore(@Body RequestBody requestBody);

    @GET("/v2/api/app/korean/getTabCategory")
    Observable<Result<List<TabCategory>>> getTabCategoryV2();

    @GET("/v2/api/app/korean/getHomeChannel")
    Observable<Result<Map<String, Object>>> getHomeChannelV2(@Query("type") int type);

    /**
     * Unlike getChannelById, channelId here is an int rather than a long, so larger ids cannot be
     * passed to this endpoint.
     */
    @GET("/v2/api/app/korean/getChannelById")
    Observable<Result<Object>> getChannelByIdV2(@Query("channelId") int channelId);

    @GET("/v3/api/app/korean/findChannelsBySearch")
    Observable<Result<PageBean<Object>>> findChannelsBySearch(@Query("page") int page, @Query("offset") int offset,
                                                              @Query("title") String title);

    @GET("/v3/api/app/korean/getSearchHotChannels")
    Observable<Result<List<SearchChannelBean>>> getSearchHotChannels();

    @GET("/v2/api/app/korean/findChannelsByPopularity")
    Observable<Result<PageBean<Object>>> findChannelsByPopularityV2(@Query("type") int type, @Query("page") int page,
                                                                    @Query("offset") int offset);

    @GET("/v3/api/app/korean/getChannelCategory")
    Observable<Result<List<ChannelCategoryBean>>> getChannelCategory(@Query("type") int type);

    @GET("/v3/api/app/korean/getRankTabCategory")
    Observable<Result<List<TabCategory>>> getRankTabCategory();

    /**
     * sort, region, plot and year are all Strings, so any of them passed as null is dropped from
     * the query, while an empty string is sent as an empty value.
     */
    @GET("/v3/api/app/korean/findChannelsByCategory")
    Observable<Result<PageBean<Object>>> findChannelsByCategory(@Query("type") int type, @Query("page") int page,
                                                                @Query("offset") int offset, @Query("sort") String sort, @Query("region") String region, @Query("plot") String plot, @Query("year") String year);

    @GET("/v2/api/app/korean/findChannelsBySortType")
    Observable<Result<PageBean<Object>>> findChannelsBySortTypeV2(@Query("type") int type, @Query("page") int page,
                                                                @Query("offset") int offset, @Query("sort") String sort);

    @POST("/v2/api/app/korean/addGBook")
    Observable<Result<Object>> addGBook(@Body RequestBody requestBody);

    /**
     * Takes the same filters as findChannelsByCategory, but plot is an int, so it is always sent.
     */
    @GET("/v3/api/app/korean/findChannels")
    Observable<Result<PageBean<Object>>> findChannels(@Query("type") int type,
                                                      @Query("page") int page,
                                                      @Query("offset") int offset,
                                                      @Query("sort") String sort,
                                                      @Query("region") String region,
                                                      @Query("plot") int plot,
                                                      @Query("year") String year);

    /**
     * packageName is sent as a query parameter and is left out if null.
     */
    @GET("/v3/api/app/korean/getNewAppVersion")
    Observable<Result<Object>> getNewAppVersion(@Query("packageName") String packageName);
}
