/*
 * Paging helper for the waybill lists. It owns the item list and the current page, attach()
 * connects a recycler and an XRefreshView to a Loader, and subscriber() returns the handler that
 * replaces or appends data and settles the refresh view. Callers compute the page with
 * page(isMore) before the request and pass the same isMore to subscriber(), so the counter moves
 * only after a successful response.
 */
package com.soldedex.logistics.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.andview.refreshview.XRefreshView;
import com.bridavel.lib.widget.viewtoast.Style;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：刷新取第一页替换列表，加载更多取下一页接在后面
 */
public class PageList<T> {
    /**
     * Adapters read this list directly, so it is only ever cleared and filled in place.
     */
    public final List<T> data = new ArrayList<>();
    /**
     * The last page loaded successfully; 1 after a refresh.
     */
    private int page = 1;

    /**
     * 取一页：isMore 为真时取下一页，isPullDown 为真时是用户下拉
     */
    public interface Loader {
        void load(boolean isMore, boolean isPullDown);
    }

    /**
     * 把列表和刷新控件接起来：没有数据时显示空页，刷新取第一页，加载更多取下一页
     */
    public static void attach(RecyclerView recycler, XRefreshView xrefresh, DelegateAdapter.Adapter<?> adapter, Loader loader) {
        VirtualLayoutManager manager = new VirtualLayoutManager(recycler.getContext());
        recycler.setLayoutManager(manager);
        // The given adapter is the only sub-adapter inside the DelegateAdapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.addAdapter(adapter);
        recycler.setAdapter(delegateAdapter);
        xrefresh.setEmptyView(R.layout.null_data_layout);
        xrefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh always asks for the first page, passing on whether the user pulled
                // down.
                loader.load(false, isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                loader.load(true, false);
            }
        });
    }

    /**
     * 本次要取的页
     */
    public int page(boolean isMore) {
        // E.g. with page 3 loaded, load-more requests 4 and refresh requests 1.
        return isMore ? page + 1 : 1;
    }

    /**
     * 把取到的一页放进列表，并收起刷新控件、显示空页或服务器的提示
     */
    public BaseSubscriber<HttpResult<List<T>>> subscriber(Context context, boolean isMore, XRefreshView xrefresh,
                                                          RecyclerView.Adapter<?> adapter, ViewToast toast) {
        return new BaseSubscriber<HttpResult<List<T>>>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                toast.setStyle(Style.STYLE_TEXT).setText(errMessage).show(1000);
                // Stops whichever indicator matches the request. The page and data are left
                // unchanged, so a retry asks for the same page.
                if (isMore) {
                    xrefresh.stopLoadMore();
                } else {
                    xrefresh.stopRefresh(false);
                }
            }

            @Override
            public void onNext(HttpResult<List<T>> listHttpResult) {
                super.onNext(listHttpResult);
                if (TextUtils.equals(listHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                    if (isMore) {
                        // The counter advances only on an OK response. A missing or empty page
                        // marks loading as complete, so no further load-more is offered.
                        page++;
                        xrefresh.stopLoadMore(true);
                        xrefresh.setLoadComplete(listHttpResult.getData() == null
                                || listHttpResult.getData().size() <= 0);
                    } else {
                        // A refresh resets to page 1 and empties the list before the new rows are
                        // added.
                        page = 1;
                        data.clear();
                        xrefresh.stopRefresh(true);
                    }
                    if (listHttpResult.getData() != null) {
                        data.addAll(listHttpResult.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view shows when the list is still empty after merging, e.g. when a
                    // refresh returns no rows.
                    xrefresh.enableEmptyView(data.size() <= 0);
                } else {
                    if (isMore) {
                        xrefresh.stopLoadMore(false);
                        // A non-OK code on load-more also ends paging, while on refresh the
                        // existing rows stay.
                        xrefresh.setLoadComplete(true);
                    } else {
                        xrefresh.stopRefresh(false);
                    }
                    toast.setStyle(Style.STYLE_TEXT).setText(listHttpResult.getMessage()).show(1000);
                }
            }
        };
    }
}
