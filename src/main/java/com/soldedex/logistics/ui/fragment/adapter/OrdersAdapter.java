/*
 * Shows waybill records as rows in a vlayout delegate list, one row per record. The owner passes a
 * listener at construction and pushes new lists through updata, which redraws every row. Tapping a
 * row opens the waybill detail screen by route, while tapping the qd view hands that row's order
 * id to the listener.
 */
package com.soldedex.logistics.ui.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.bean.WaybillBeen;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.IndexOrdersItemBinding;
import com.soldedex.logistics.ui.fragment.OrdersListener;

import java.util.List;
import java.util.Locale;

public class OrdersAdapter extends DelegateAdapter.Adapter<BaseViewHolder<IndexOrdersItemBinding>> {
    /**
     * Null until updata is first called; until then getItemCount reports zero rows.
     */
    private List<WaybillBeen> data;
    private OrdersListener listener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The argument sets the gap between rows, and the whole block also gets a top margin of
        // the same 20.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(20);
        linearLayoutHelper.setMarginTop(20);
        return linearLayoutHelper;
    }

    public OrdersAdapter(OrdersListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference rather than merging into the old one; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void updata(List<WaybillBeen> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder<IndexOrdersItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_orders_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<IndexOrdersItemBinding> holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras tell the detail screen it was opened from this list (isIndex true,
                // tag 1) and which order to load. The order id is read from the current list at
                // tap time, not at bind time.
                ARouter.getInstance()
                        .build(ActivityPath.WAYBILL_DETAIL_ACTIVITY)
                        .withBoolean("isIndex",true)
                        .withInt("orderId", data.get(position).getOrderId())
                        .withInt("tag", 1)
                        .navigation();
            }
        });
        if (data != null) {
            holder.databinding.content.beginAddr.setText(data.get(position).getBeginAddr());
            holder.databinding.content.endAddr.setText(data.get(position).getEndAddr());
            holder.databinding.content.time.setText(data.get(position).getBeginDate());
            holder.databinding.content.spec.setText(data.get(position).getGoodsName());
            // Formatted with a plain %s, so the fee shows as its string form with no currency sign
            // and no fixed number of decimals.
            holder.databinding.money.setText(String.format(Locale.CHINESE,"%s", data.get(position).getExpressFee()));
            holder.databinding.qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the order id is passed on; the listener decides what to do with it.
                    listener.setOrderId(data.get(position).getOrderId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
