package com.soldedex.logistics.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.andview.refreshview.XRefreshView;
import com.bridavel.lib.widget.viewtoast.Style;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.weight.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：刷新取第一页替换列表，加载更多取下一页接在后面
 */
public class PageList<T> {
    public final List<T> data = new ArrayList<>();
    private int page = 1;

    /**
     * 本次要取的页
     */
    public int page(boolean isMore) {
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
                        page++;
                        xrefresh.stopLoadMore(true);
                        xrefresh.setLoadComplete(listHttpResult.getData() == null
                                || listHttpResult.getData().size() <= 0);
                    } else {
                        page = 1;
                        data.clear();
                        xrefresh.stopRefresh(true);
                    }
                    if (listHttpResult.getData() != null) {
                        data.addAll(listHttpResult.getData());
                    }
                    adapter.notifyDataSetChanged();
                    xrefresh.enableEmptyView(data.size() <= 0);
                } else {
                    if (isMore) {
                        xrefresh.stopLoadMore(false);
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
