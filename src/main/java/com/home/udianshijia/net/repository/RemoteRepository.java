/*
 * Hands every screen request to one shared server client. Each method forwards to the matching
 * interface call, and request() runs it on the io scheduler, delivers on the main thread, cuts it
 * off with the screen's lifecycle transformer and reports through DataResult.
 */
package com.home.udianshijia.net.repository;

import com.home.udianshijia.net.bean.ChannelCategoryBean;
import com.home.udianshijia.net.bean.DataResult;
import com.home.udianshijia.net.bean.PageBean;
import com.home.udianshijia.net.bean.Result;
import com.home.udianshijia.net.bean.TabCategory;
import com.home.udianshijia.net.data.IServerHttpInterface;
import com.home.udianshijia.net.data.ServerHttpMethods;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Runs the screens' server calls off the main thread and hands each answer back on it.
 */
public class RemoteRepository {
    /**
     * Created lazily on the first getInstance call; the synchronized method keeps two threads from
     * each building one.
     */
    private static RemoteRepository sInstance;
    private final IServerHttpInterface mServer = new ServerHttpMethods();

    public static synchronized RemoteRepository getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteRepository();
        }
        return sInstance;
    }

    public void getRankTabCategory(LifecycleTransformer<Result<List<TabCategory>>> transformer, DataResult<List<TabCategory>> dataResult) {
        request(mServer.getRankTabCategory(), transformer, dataResult);
    }

    public void getChannelCategory(LifecycleTransformer<Result<List<ChannelCategoryBean>>> transformer, int type, DataResult<List<ChannelCategoryBean>> dataResult) {
        request(mServer.getChannelCategory(type), transformer, dataResult);
    }

    /**
     * The cast to raw Observable lets the server's PageBean<Object> answer pass as the raw
     * PageBean the caller wants; the records' element type is then up to the caller.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void findChannelsByCategory(LifecycleTransformer<Result<PageBean>> transformer, int type, int page, int offset,
                                       String sort, String region, String plot, String year, DataResult<PageBean> dataResult) {
        request((Observable) mServer.findChannelsByCategory(type, page, offset, sort, region, plot, year), transformer, dataResult);
    }

    /**
     * Success only means an answer was parsed, since the envelope's code is not checked. Any error
     * becomes a null result with NetState(false), and if the lifecycle ends first the callback is
     * not called at all.
     */
    private <T> void request(Observable<Result<T>> observable, LifecycleTransformer<Result<T>> transformer, DataResult<T> dataResult) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(transformer)
                .subscribe(result -> dataResult.setResult(result, new DataResult.NetState(true)),
                        throwable -> dataResult.setResult(null, new DataResult.NetState(false)));
    }
}
