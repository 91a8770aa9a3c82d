/*
 * One tab of the waybill list, chosen by the "tag" argument, that pages waybills through a
 * PageList. Each resume triggers a refresh. A search swaps the plain list query for a filtered one
 * until a user pull-down clears it. Rows show load, unload or cancel actions depending on the tab.
 * Load and unload open dialogs that call back into this fragment, and update() broadcasts so the
 * whole list refreshes.
 */
package com.soldedex.logistics.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.FragmentPath;
import com.soldedex.library.base.AbstractLogisticsFragment;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.WaybillBeen;
import com.soldedex.logistics.R;
import com.soldedex.logistics.utils.PageList;
import com.soldedex.logistics.databinding.FragmentWaybillItemBinding;
import com.soldedex.logistics.databinding.WaybillItemItemBinding;
import com.soldedex.logistics.ui.dialog.LoadDialog;
import com.soldedex.logistics.ui.dialog.UnloadDialog;

import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * 运单列表的一页：tag 0 待运输，1 运输中，2 已完成
 */
@Route(path = FragmentPath.PATH.INDEX_WAYBILL_ITEM_FRAGMENT)
public class WaybillFragmentItem extends AbstractLogisticsFragment<FragmentWaybillItemBinding>
        implements SearchListener, UnloadDialogListener {
    /**
     * 0, 1 or 2. It picks the query and the row actions, and defaults to 0 when there are no
     * arguments.
     */
    private int tag;
    private final PageList<WaybillBeen> pages = new PageList<>();
    private final List<WaybillBeen> data = pages.data;
    private WaybillAdapter adapter;
    /**
     * 搜索条件：开始、结束时间和运单号，为 null 时显示全部
     */
    private String[] search;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_waybill_item;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tag = getArguments() == null ? 0 : getArguments().getInt("tag");
        adapter = new WaybillAdapter();
        PageList.attach(fragmentBinding.recycler, fragmentBinding.xrefresh, adapter, (isMore, isPullDown) -> {
            // 下拉刷新回到全部运单
            if (isPullDown) {
                // Any refresh not reported as a pull-down keeps the current search, so reloads and
                // later pages stay filtered.
                search = null;
            }
            net(isMore);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible, so changes made on other screens, such
        // as a cancellation, show up on return.
        reLoad();
    }

    @Override
    public void reLoad() {
        // The binding is null before the view exists, so an early reLoad call is skipped instead
        // of failing.
        if (fragmentBinding != null) {
            fragmentBinding.xrefresh.startRefresh();
        }
    }

    @Override
    public void update() {
        // Broadcasts the list refresh action rather than reloading directly, so every receiver of
        // WaybillFragment.REF refreshes.
        getContext().sendBroadcast(new Intent(WaybillFragment.REF));
    }

    @Override
    public void getData(String data) {
        // Only strings starting with "err:" are shown, minus the four-character prefix, e.g.
        // "err:timeout" shows "timeout". Any other data is ignored.
        if (data != null && data.startsWith("err:")) {
            toast.setStyle(Style.STYLE_TEXT).setText(data.substring(4)).show(1000);
        }
    }

    @Override
    public void search(String start, String end, String orderNumber) {
        // The search is stored before the refresh so that net picks it up.
        search = new String[]{start, end, orderNumber};
        reLoad();
    }

    private void net(boolean isMore) {
        AllService allService = ApiManager.retrofit(getContext()).create(AllService.class);
        // The page is computed once and used by whichever query runs; the page size is 10.
        int p = pages.page(isMore);
        Observable<HttpResult<List<WaybillBeen>>> observable = search == null ? allService.getOrderList(tag, p, 10)
                : allService.searchDriverOrders(search[0], search[1], search[2], p, 10, String.valueOf(tag));
        getCompositeSubscription().add(ApiManager.changeNet(observable)
                .subscribe(pages.subscriber(getContext(), isMore, fragmentBinding.xrefresh, adapter, toast)));
    }

    private class WaybillAdapter extends DelegateAdapter.Adapter<BaseViewHolder<WaybillItemItemBinding>> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(20);
            linearLayoutHelper.setMarginTop(20);
            return linearLayoutHelper;
        }

        @Override
        public BaseViewHolder<WaybillItemItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.waybill_item_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<WaybillItemItemBinding> holder, int position) {
            WaybillBeen w = data.get(position);
            WaybillItemItemBinding b = holder.databinding;
            b.content.beginAddr.setText(w.getBeginAddr());
            b.content.endAddr.setText(w.getEndAddr());
            b.content.time.setText(w.getBeginDate());
            b.content.spec.setText(w.getGoodsName());
            b.money.setText(String.format(Locale.CHINESE, "%.2f", w.getExpressFee()));
            // 待运输可装货、取消，运输中可卸货，已完成无操作
            b.framelayout.setVisibility(tag == 2 ? View.GONE : View.VISIBLE);
            b.shipment.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
            b.cancel.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
            b.ok.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> ARouter.getInstance().build(ActivityPath.WAYBILL_DETAIL_ACTIVITY)
                    .withInt("orderId", w.getOrderId())
                    .withInt("status", tag + 1)
                    .navigation());
            b.shipment.setOnClickListener(v -> {
                LoadDialog loadDialog = new LoadDialog();
                loadDialog.setOrderId(w.getOrderId());
                // The dialog uses the child fragment manager and gets this fragment as its
                // listener for getData and update.
                loadDialog.show(getChildFragmentManager(), "load", WaybillFragmentItem.this);
            });
            b.ok.setOnClickListener(v -> {
                UnloadDialog unloadDialog = new UnloadDialog();
                unloadDialog.setOrderId(w.getOrderId());
                unloadDialog.show(getChildFragmentManager(), "unload", WaybillFragmentItem.this);
            });
            // Opens the cancel-reason screen for this waybill; this tab reloads in onResume when
            // the user returns.
            b.cancel.setOnClickListener(v -> ARouter.getInstance().build(ActivityPath.CANCEL_REASON_ACTIVITY)
                    .withInt("orderId", w.getOrderId()).navigation());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
