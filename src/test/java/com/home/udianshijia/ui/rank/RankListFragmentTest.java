/*
 * Drives the ranking screen inside a launched MainActivity under Robolectric, with the app's
 * requests going to a local ApiServer over loopback. Each test launches, waits on the main looper
 * until lists fill, clicks or pulls, then checks the adapters' data. An outage is made by stopping
 * the server and starting it again on the same port. Native graphics mode lets the first test draw
 * the window into a bitmap.
 */
package com.home.udianshijia.ui.rank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiServer;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.udianshijia.MainActivity;
import com.home.udianshijia.net.bean.ChannelBean;
import com.home.udianshijia.net.bean.ChannelCategoryBean;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The ranking screen in the launched app, against the API server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankListFragmentTest {
    /**
     * TV_2019 is what the TV tab shows with the year filter 2019 checked.
     */
    private static final String DATA = "stubs/api/data.json", TV_2019 = "庆余年 长安十二时辰 都挺好 想见你";
    private static ApiServer server;
    private static int port;
    private FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        // JUnit runs @Before for every test, but the server and server.url are set up only once;
        // the port is kept so that restarts reuse the address the app already points at.
        if (server == null) {
            server = new ApiServer(0, DATA);
            port = server.port();
            System.setProperty("server.url", "http://127.0.0.1:" + port + "/");
        }
    }

    private RankListFragment launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 of the activity is MainFragment, and child 0 of that is the ranking screen.
        return (RankListFragment) activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }

    private RankListFragment opened() throws InterruptedException {
        RankListFragment rank = launch();
        // 24 records means page 1 has arrived.
        await(24, () -> data(rank.recyclerView_data).size());
        return rank;
    }

    private static void await(Object expected, Supplier<Object> actual) throws InterruptedException {
        // Up to 1000 rounds of 10 ms real sleep, for the io thread, and 50 ms of looper time, for
        // the main-thread delivery; the final assert reports the last value on timeout.
        for (int i = 0; i < 1000 && !expected.equals(actual.get()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(expected, actual.get());
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String labels(RecyclerView list) {
        StringJoiner joiner = new StringJoiner(" ");
        for (Object item : data(list)) {
            // Grid items are ChannelBeans, and label rows hold ChannelCategoryBeans.
            joiner.add(item instanceof ChannelBean ? ((ChannelBean) item).getTitle() : ((ChannelCategoryBean) item).getLabel());
        }
        return joiner.toString();
    }

    private static void click(RecyclerView list, int position) {
        // Idling first lets pending layout run, since a view holder that is not yet laid out is
        // null.
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The state view over the screen, or null. */
    private static TextView stateView(RankListFragment rank) {
        // The state view is the second child of the refresh layout's parent; getChildAt gives null
        // when only the content is there.
        ViewGroup frame = (ViewGroup) rank.smartRefreshLayout_rank.getParent();
        return (TextView) frame.getChildAt(1);
    }

    private static void pull(RankListFragment rank, boolean more) throws InterruptedException {
        if (more) {
            rank.smartRefreshLayout_rank.autoLoadMore();
        } else {
            rank.smartRefreshLayout_rank.autoRefresh();
        }
        // One second of looper time plays the pull out; state None then means the pull ended,
        // whether its request worked or failed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("None", () -> rank.smartRefreshLayout_rank.getState().name());
    }

    private View back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Fragment 0 is MainFragment, whose view should show again after back.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Tabs, filters and page 1, and the start command: prints what the screen shows and writes target/rank.png. */
    @Test
    public void opensWithTabsFiltersAndFirstPage() throws Exception {
        RankListFragment rank = opened();
        // No state view means the content is showing.
        assertEquals(null, stateView(rank));
        assertEquals("电视剧 电影 综艺", labels(rank.recyclerView_channel));
        assertEquals("最热 最新", labels(rank.recyclerView_sort));
        // The TV tab hides the second filter row; the film tab shows it.
        assertEquals(View.GONE, rank.recyclerView_region.getVisibility());
        assertEquals("全部年份 2023 2019 2015", labels(rank.recyclerView_year));
        assertTrue(labels(rank.recyclerView_data).startsWith("庆余年 狂飙 琅琊榜"));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/rank.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tabs: " + labels(rank.recyclerView_channel) + "\nSort: " + labels(rank.recyclerView_sort)
                + "\nYear: " + labels(rank.recyclerView_year) + "\nGrid: " + labels(rank.recyclerView_data) + "\nWrote target/rank.png");
    }

    /** A tab click, then a click on each filter row. */
    @Test
    public void tabAndFilterClicksReload() throws Exception {
        RankListFragment rank = opened();
        // Year position 2 is 2019 in 全部年份 2023 2019 2015.
        click(rank.recyclerView_year, 2);
        await(TV_2019, () -> labels(rank.recyclerView_data));
        // Changing tab drops the 2019 filter, so the film list comes back whole.
        click(rank.recyclerView_channel, 1);
        await("流浪地球 你好，李焕英 我不是药神 让子弹飞 寄生虫 盗梦空间 星际穿越 霸王别姬", () -> labels(rank.recyclerView_data));
        assertEquals(View.VISIBLE, rank.recyclerView_region.getVisibility());
        assertEquals("全部类型 剧情 喜剧 科幻", labels(rank.recyclerView_region));
        // Each row then narrows or reorders the list: region 3, then sort 1, then year 3 (2010),
        // which leaves one film.
        click(rank.recyclerView_region, 3);
        await("流浪地球 盗梦空间 星际穿越", () -> labels(rank.recyclerView_data));
        click(rank.recyclerView_sort, 1);
        await("流浪地球 星际穿越 盗梦空间", () -> labels(rank.recyclerView_data));
        click(rank.recyclerView_year, 3);
        await("盗梦空间", () -> labels(rank.recyclerView_data));
        shadowOf(getMainLooper()).idle();
        // On the film tab the cell's info line is the year, 2010, not a region.
        assertEquals("2010", ((TextView) rank.recyclerView_data.getChildAt(0).findViewById(com.home.udianshijia.R.id.tv_info)).getText());
    }

    /** Groups and page 1 again, filters kept; a failed pull ends. */
    @Test
    public void pullToRefreshKeepsFilters() throws Exception {
        RankListFragment rank = opened();
        click(rank.recyclerView_year, 2);
        await(TV_2019, () -> labels(rank.recyclerView_data));
        List<?> years = data(rank.recyclerView_year);
        // A refresh with the server down must still end and must keep the checked year.
        server.stop();
        pull(rank, false);
        server = new ApiServer(port, DATA);
        pull(rank, false);
        // A new list object shows the groups were fetched again; the grid still holds the 2019
        // result.
        assertTrue(years != data(rank.recyclerView_year));
        assertEquals(TV_2019, labels(rank.recyclerView_data));
    }

    /** The next page is appended; a failed page is asked for again; an empty page keeps what is shown. */
    @Test
    public void loadMoreAppendsNextPage() throws Exception {
        RankListFragment rank = opened();
        // The first load-more fails; the next one must ask for page 2 again rather than skip it.
        server.stop();
        pull(rank, true);
        server = new ApiServer(port, DATA);
        pull(rank, true);
        // 24 on page 1 plus 3 appended: 想见你 was the 24th, then come the 25th to 27th.
        assertTrue(labels(rank.recyclerView_data).endsWith("想见你 老友记 绝命毒师 神探夏洛克"));
        // Page 3 is empty, so the count stays 27.
        pull(rank, true);
        assertEquals(27, data(rank.recyclerView_data).size());
    }

    /** Back returns, and the screen, visible again, turns the status bar's light mode off. */
    @Test
    public void itemClickOpensPlayPage() throws Exception {
        RankListFragment rank = opened();
        // Position 1 is 狂飙, second on page 1; the play page is fragment 1, over MainFragment.
        click(rank.recyclerView_data, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("狂飙", ((TextView) activity.getSupportFragmentManager().getFragments().get(1).getView()).getText().toString());
        // Light mode is set on by hand so the check after back shows that the screen turned it
        // off.
        BarUtils.setStatusBarLightMode(activity, true);
        assertTrue(back().isShown());
        assertFalse(BarUtils.isStatusBarLightMode(activity));
    }

    @Test
    public void searchIconOpensSearchPage() {
        // Launched without waiting for data, so the icon is clicked before page 1 arrives.
        launch().iv_search.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("庆余年", ((TextView) activity.getSupportFragmentManager().getFragments().get(1).getView()).getHint().toString());
        assertTrue(back().isShown());
    }

    /** A failed tab call and a null list: the net-error and empty views, and a click on either retries; pulls with no filter groups end. */
    @Test
    public void netErrorAndEmptyViewsRetryOnClick() throws Exception {
        // With the server down from the start, the first request fails and the net-error view
        // shows.
        server.stop();
        RankListFragment rank = launch();
        await("网络错误，点击重试", () -> String.valueOf(stateView(rank).getText()));
        // A data file with no channels and no groups makes the next answers empty.
        server = new ApiServer(port, Files.writeString(Files.createTempFile("empty", ".json"), "{\"channels\":[],\"groups\":{}}").toString());
        stateView(rank).performClick();
        // The loading view appears at once on the click, before the answer.
        assertEquals("加载中…", stateView(rank).getText().toString());
        await("暂无数据", () -> String.valueOf(stateView(rank).getText()));
        pull(rank, false);
        pull(rank, true);
        server.stop();
        server = new ApiServer(port, DATA);
        // A click on the empty view retries too; page 1 then fills and the state view is gone.
        stateView(rank).performClick();
        await(24, () -> data(rank.recyclerView_data).size());
        assertEquals(null, stateView(rank));
    }
}
