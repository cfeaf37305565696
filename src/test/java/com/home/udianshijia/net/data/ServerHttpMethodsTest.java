/*
 * Runs every ServerHttpMethods call against a local ApiServer loaded from the data file. Each test
 * blocks on the Observable and compares the parsed data, either as Gson JSON or as the values of
 * one key. The server and the client are shared by all tests and built once in start.
 */
package com.home.udianshijia.net.data;

import static org.junit.Assert.assertEquals;

import api.ApiServer;

import com.blankj.utilcode.util.GsonUtils;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.MacGbook;
import com.home.udianshijia.net.bean.Result;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each call against the API server stand-in, whose answers come from stubs/api/data.json. */
public class ServerHttpMethodsTest {
    private static ApiServer server;
    private static ServerHttpMethods http;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 is passed and the URL is built from server.port(); the property is set before
        // ServerHttpMethods is created.
        server = new ApiServer(0, "stubs/api/data.json");
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        http = new ServerHttpMethods();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The answer's data as JSON. */
    private static String data(Observable<? extends Result<?>> call) {
        // blockingFirst waits for the answer and rethrows a failed call; null data becomes the
        // string null.
        return GsonUtils.toJson(call.blockingFirst().getData());
    }

    /** The values of key in the answer's data, in order. */
    private static String values(Observable<? extends Result<?>> call, String key) {
        // Matches only quoted string values, at any depth and in document order, so number or null
        // values of key are skipped.
        Matcher matcher = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(data(call));
        StringJoiner joiner = new StringJoiner(" ");
        while (matcher.find()) {
            joiner.add(matcher.group(1));
        }
        return joiner.toString();
    }

    @Test
    public void tabLists() {
        assertEquals("电视剧 电影 综艺", values(http.getTabCategory(), "title"));
        assertEquals("电视剧 电影 综艺", values(http.getTabCategoryV2(), "title"));
        assertEquals("电视剧 电影 综艺", values(http.getRankTabCategory(), "title"));
    }

    @Test
    public void homeChannels() {
        assertEquals("乘风破浪的姐姐 奔跑吧 向往的生活", values(http.getHomeChannel(2), "title"));
        assertEquals("流浪地球 你好，李焕英 我不是药神 让子弹飞 寄生虫 盗梦空间", values(http.getHomeChannelV2(1), "title"));
    }

    @Test
    public void oneChannel() {
        // With a null title the channel is found by its ids; with the title 庆余年 the same ids give
        // null data.
        assertEquals("琅琊榜", values(http.getChannelById(0, 2, 1002, null), "title"));
        assertEquals("null", data(http.getChannelById(0, 2, 1002, "庆余年")));
        assertEquals("流浪地球", values(http.getChannelByIdV2(28), "title"));
    }

    @Test
    public void channelPages() {
        // Page 1 with 8 per page and two type filters gives all eight titles below.
        assertEquals("庆余年 琅琊榜 甄嬛传 长安十二时辰 武林外传 仙剑奇侠传 请回答1988 老友记",
                values(http.findChannelsByType(0, 1, 8, 0, Arrays.asList("古装", "喜剧")), "title"));
        assertEquals("你好，李焕英", values(http.findChannelsBySearch(1, 10, "李焕英"), "title"));
        // Page 2 with 3 per page gives the fourth to sixth records.
        assertEquals("让子弹飞 寄生虫 盗梦空间", values(http.findChannelsByPopularityV2(1, 2, 3), "title"));
        assertEquals("你好，李焕英 流浪地球 寄生虫", values(http.findChannelsByCategory(1, 1, 3, "最新", null, null, null), "title"));
        assertEquals("流浪地球 寄生虫", values(http.findChannelsByCategory(1, 1, 24, null, "全部", null, "2019"), "title"));
        // Page 4 with 8 per page holds only three records, the 25th to the 27th.
        assertEquals("老友记 绝命毒师 神探夏洛克", values(http.findChannelsBySortTypeV2(0, 4, 8, "最热"), "title"));
        // plot is always sent, and no channel's plot is 0
        assertEquals("{\"records\":[],\"total\":0,\"size\":24,\"current\":1,\"pages\":0}", data(http.findChannels(1, 1, 24, "最热", "全部", 0, "全部")));
    }

    @Test
    public void lists() {
        assertEquals("庆余年 狂飙 黑暗荣耀", values(http.getVideoVip(0), "title"));
        assertEquals("庆余年 流浪地球 狂飙 你好，李焕英 琅琊榜 我不是药神 甄嬛传 让子弹飞 繁花 寄生虫", values(http.getSearchHotChannels(), "title"));
        assertEquals("排序 最热 最新 全部类型 剧情 喜剧 科幻 全部年份 2021 2019 2010", values(http.getChannelCategory(1), "label"));
    }

    @Test
    public void posts() {
        ChannelBean channel = GsonUtils.fromJson("{\"channelId\":7,\"title\":\"人世间\"}", ChannelBean.class);
        // The same channel is pushed twice: the first push gives true and the repeat gives false.
        assertEquals(Boolean.TRUE, http.addChannelPushMore(channel).blockingFirst().getData());
        assertEquals(Boolean.FALSE, http.addChannelPushMore(channel).blockingFirst().getData());
        // data is an untyped Object, so Gson reads numbers as doubles and the new id prints as
        // 1.0.
        assertEquals("{\"name\":\"小明\",\"content\":\"求更新第二季\",\"id\":1.0}", data(http.addGBook(new MacGbook("小明", "求更新第二季"))));
    }

    @Test
    public void appVersion() {
        // versionCode 12.0 is a double for the same reason as the guest-book id; an unknown
        // package gets null data.
        assertEquals("{\"versionCode\":12.0,\"versionName\":\"1.2.0\"}", data(http.getNewAppVersion("com.home.udianshijia")));
        assertEquals("null", data(http.getNewAppVersion("com.other.app")));
    }
}
