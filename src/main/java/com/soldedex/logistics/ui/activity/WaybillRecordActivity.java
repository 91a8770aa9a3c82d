/*
 * Lists the driver's waybills in pages, optionally limited to the startUnix–endUnix range from the
 * intent. A PageList owns the page number and the item list, and the adapter reads that list.
 * attach() wires up the recycler and refresh view, and each refresh or load-more calls net(),
 * whose response PageList merges back into the list. initEvent starts the first load by triggering
 * a refresh.
 */
package com.soldedex.logistics.ui.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.bean.WaybillBeen;
import com.soldedex.logistics.R;
import com.soldedex.logistics.utils.PageList;
import com.soldedex.logistics.databinding.ActivityWaybillRecordBinding;
import com.soldedex.logistics.databinding.WaybillRecordItemBinding;

import java.util.List;
import java.util.Locale;

/**
 * 运单记录：startUnix 到 endUnix 之间的运单，未给时为全部，分页加载
 */
@Route(path = ActivityPath.WAYBILL_RECORD)
public class WaybillRecordActivity extends AbstractLogisticsActivity<ActivityWaybillRecordBinding> {
    private final PageList<WaybillBeen> pages = new PageList<>();
    /**
     * The same list object as pages.data, not a copy. PageList clears and appends in place, so the
     * adapter always sees the latest rows.
     */
    private final List<WaybillBeen> data = pages.data;
    /**
     * Null when the extra is absent; net sends an empty string instead.
     */
    private String startUnix;
    private String endUnix;
    private DelegateAdapter.Adapter<BaseViewHolder<WaybillRecordItemBinding>> adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_waybill_record;
    }

    @Override
    public void initView() {
        super.initView();
        startUnix = getIntent().getStringExtra("startUnix");
        endUnix = getIntent().getStringExtra("endUnix");
        adapter = new DelegateAdapter.Adapter<BaseViewHolder<WaybillRecordItemBinding>>() {
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                // 20 is the gap between rows, and the top margin puts the same gap above the first
                // row.
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(20);
                linearLayoutHelper.setMarginTop(20);
                return linearLayoutHelper;
            }

            @Override
            public BaseViewHolder<WaybillRecordItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.waybill_record_item, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<WaybillRecordItemBinding> holder, int position) {
                WaybillBeen w = data.get(position);
                holder.databinding.time.setText(w.getBeginDate());
                holder.databinding.beginAddr.setText(w.getBeginAddr());
                holder.databinding.endAddr.setText(w.getEndAddr());
                // The fee always shows two decimals, e.g. 12.5 becomes "12.50".
                holder.databinding.money.setText(String.format(Locale.CHINESE, "%.2f", w.getExpressFee()));
                // 10 待运输，20 运输中，30 已完成
                int status = w.getStatus() / 10;
                holder.databinding.status.setText(status == 1 ? "待运输" : status == 2 ? "运输中" : getString(R.string.waybill_record_complete));
                // Selected marks rows that are not yet complete: reduced statuses 1 and 2 are
                // selected, 3 is not.
                holder.databinding.status.setSelected(status < 3);
                // The detail screen receives the reduced status (e.g. 2), not the raw code.
                holder.itemView.setOnClickListener(v -> ARouter.getInstance().build(ActivityPath.WAYBILL_DETAIL_ACTIVITY)
                        .withInt("orderId", w.getOrderId())
                        .withInt("status", status)
                        .navigation());
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        // Every refresh, pulled down or not, asks for page 1, because isPullDown is ignored here.
        PageList.attach(databinding.recycler, databinding.xrefresh, adapter, (isMore, isPullDown) -> net(isMore));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Triggers the refresh listener set up in attach, which performs the first load.
        databinding.xrefresh.startRefresh();
    }

    private void net(boolean isMore) {
        // The page size is 10; the third and last arguments are sent empty.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .searchDriverOrders(startUnix == null ? "" : startUnix, endUnix == null ? "" : endUnix, "",
                        pages.page(isMore), 10, ""))
                .subscribe(pages.subscriber(getContext(), isMore, databinding.xrefresh, adapter, toast)));
    }
}
