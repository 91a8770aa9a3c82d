/*
 * A bottom-anchored, full-width picker that fetches car types from the server when its view is
 * created and lists them in a RecyclerView. The fetched list is held in data, which net fills and
 * the adapter reads; until a successful response arrives, the adapter reports zero rows. show
 * stores a CarTypeDialogListener that the adapter uses in two ways. While binding, it asks the
 * listener for the current selection to decide which row to highlight. On a tap, it passes the
 * row's name and type to the listener and then dismisses the dialog.
 */
package com.soldedex.logistics.ui.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.CarTypeListBeen;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.CarTypeDialogItemBinding;
import com.soldedex.logistics.databinding.CarTypeSelectBinding;
import com.soldedex.logistics.ui.activity.data.CarTypeDialogListener;

import java.util.List;
import java.util.Locale;

public class CarTypeDialog extends AbstractAllDialog<CarTypeSelectBinding> {
    private String[] name = {"三轮车", "微型货车", "小型货车", "中型货车", "大型货车", "冷藏车"};
    private String selectStr;
    private Context context;

    @Override
    public int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int resLayout() {
        return R.layout.car_type_select;
    }

    private List<CarTypeListBeen> data;

    /**
     * 显示
     *
     * @param manager
     * @param tag
     */
    public void show(FragmentManager manager, String tag, CarTypeDialogListener carTypeDialogListener, String s,Context context) {
        this.carTypeDialogListener = carTypeDialogListener;
        this.context=context;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.show(manager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag, AllDialogListener allDialogListener) {
        super.show(manager, tag, allDialogListener);
    }

    private CarTypeDialogListener carTypeDialogListener;
    private CarTypeAdapter adapter;

    @Override
    public void onViewCreated(CarTypeSelectBinding binding) {
        // A new adapter is built on every view creation, replacing any adapter that show refreshed
        // earlier.
        adapter = new CarTypeAdapter();
        VirtualLayoutManager manager = new VirtualLayoutManager(getContext());
        binding.recycler.setLayoutManager(manager);
        // vlayout's DelegateAdapter wraps the single CarTypeAdapter and takes its row layout from
        // onCreateLayoutHelper.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager);
        delegateAdapter.addAdapter(adapter);
        binding.recycler.setAdapter(delegateAdapter);
        // The request starts only after the adapter exists, because onNext calls
        // adapter.notifyDataSetChanged.
        net();

    }

    private void net() {
        // changeNet wraps the Retrofit getCarType call, and the resulting subscription is kept in
        // the dialog's composite subscription.
        getCompositeSubscription().add(ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .getCarType()).subscribe(new BaseSubscriber<HttpResult<List<CarTypeListBeen>>>(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(HttpResult<List<CarTypeListBeen>> carTypeHttpResult) {
                super.onNext(carTypeHttpResult);
                // data is replaced only when the response code equals HTTP_OK. Any other code
                // leaves the previous list, or null, in place, so a failed first load shows no
                // rows.
                if (TextUtils.equals(Constant.HTTP_CODES.HTTP_OK, carTypeHttpResult.getCode())) {
                    data = carTypeHttpResult.getData();
                    adapter.notifyDataSetChanged();
                }
            }
        }));

    }

    private class CarTypeAdapter extends DelegateAdapter.Adapter<BaseViewHolder<CarTypeDialogItemBinding>> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // LinearLayoutHelper(40) puts a 40-unit gap between rows, and the 30-unit top and
            // bottom margins pad the list as a whole.
            LinearLayoutHelper helper = new LinearLayoutHelper(40);
            helper.setMarginTop(30);
            helper.setMarginBottom(30);
            return helper;
        }

        @Override
        public BaseViewHolder<CarTypeDialogItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<>(LayoutInflater.from(getContext()).inflate(R.layout.car_type_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<CarTypeDialogItemBinding> holder, final int position) {
            // Guards a bind that happens before data arrives; getItemCount already reports 0 in
            // that case.
            if (data == null) {
                return;
            }
            holder.databinding.car.setText(String.format(Locale.CHINESE, "%s", data.get(position).getCarName()));
            // A row is highlighted when its car name equals the listener's selectCartType(). Rows
            // can bind only after the five-argument show has set carTypeDialogListener, because
            // this call has no null check.
            holder.databinding.car.setSelected(TextUtils.equals(data.get(position).getCarName(), carTypeDialogListener.selectCartType()));
            // The bind position is kept in the view tag and parsed back when the row is clicked.
            holder.databinding.car.setTag(position);
            holder.databinding.car.setOnClickListener(v -> {
                Integer positions = Integer.parseInt(v.getTag().toString());
                selectStr = data.get(positions).getCarName();
                notifyDataSetChanged();
                // The listener receives the name and type at the position captured when the row
                // was bound, and then the dialog closes.
                carTypeDialogListener.getCarType(data.get(position).getCarName(),data.get(position).getCarType());
                CarTypeDialog.this.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first successful response sets data.
            return data == null ? 0 : data.size();
        }
    }
}
