/*
 * Shows the user's balance history as a paged list that loads ten records per request. initView
 * builds a vlayout adapter over the data list owned by a PageList and hands recycler, xrefresh,
 * the adapter and a load callback to PageList.attach, and initEvent then starts a refresh. Each
 * load calls net, which asks PageList for the page number and passes the result to a subscriber
 * that PageList builds from the refresh view, the adapter and the toast.
 */
package com.soldedex.logistics.ui.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.bean.UserAmountBeen;
import com.soldedex.logistics.R;
import com.soldedex.logistics.utils.PageList;
import com.soldedex.logistics.databinding.ActivityBalanceDetailBinding;
import com.soldedex.logistics.databinding.BalanceDetailItemBinding;

import java.util.List;
import java.util.Locale;

/**
 * 余额明细，分页加载
 */
@Route(path = ActivityPath.BALANCE_DETAIL)
public class BalanceDetailActivity extends AbstractLogisticsActivity<ActivityBalanceDetailBinding> {
    private final PageList<UserAmountBeen> pages = new PageList<>();
    /**
     * Aliases PageList's own list, so the rows bound below are the records PageList keeps.
     */
    private final List<UserAmountBeen> data = pages.data;
    private DelegateAdapter.Adapter<BaseViewHolder<BalanceDetailItemBinding>> adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_balance_detail;
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new DelegateAdapter.Adapter<BaseViewHolder<BalanceDetailItemBinding>>() {
            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper(1);
            }

            @Override
            public BaseViewHolder<BalanceDetailItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_detail_item, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<BalanceDetailItemBinding> holder, int position) {
                UserAmountBeen u = data.get(position);
                holder.databinding.title.setText(u.getTitle());
                holder.databinding.date.setText(u.getDate());
                // The format %+.2f always prints a sign: 12.5 shows as +12.50 and -3 as -3.00.
                holder.databinding.amount.setText(String.format(Locale.CHINESE, "%+.2f", u.getAmount()));
                // The amount is selected only when it is above zero, so a zero amount stays in the
                // unselected state like a negative one.
                holder.databinding.amount.setSelected(u.getAmount() > 0);
                holder.databinding.balance.setText(String.format(Locale.CHINESE, "余额:%.2f", u.getBalance()));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        // The callback ignores isPullDown; only isMore decides which page net requests.
        PageList.attach(databinding.recycler, databinding.xrefresh, adapter, (isMore, isPullDown) -> net(isMore));
    }

    @Override
    public void initEvent() {
        super.initEvent();
        databinding.xrefresh.startRefresh();
    }

    private void net(boolean isMore) {
        // Adding the request to the composite subscription groups it with the activity's other
        // subscriptions; 10 is the page size.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .getUserAmount(pages.page(isMore), 10))
                .subscribe(pages.subscriber(getContext(), isMore, databinding.xrefresh, adapter, toast)));
    }
}
