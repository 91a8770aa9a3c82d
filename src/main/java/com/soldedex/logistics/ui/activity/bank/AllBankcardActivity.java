/*
 * Lists the user's bank cards, fetched by getUserBank, in a vlayout RecyclerView, with one extra
 * row after the cards that opens the add-card screen. Tapping a card returns its name, number, id
 * and whole bean as an OK result and closes the screen. A long press asks for confirmation and
 * calls delUserBank, which reloads the list after its toast is dismissed. The data field is
 * shared: the network callbacks replace it, and the inner adapter reads it for both counts and
 * binding. The list is loaded in onCreate and again in every onResume, so a card added on the next
 * screen appears on return.
 */
package com.soldedex.logistics.ui.activity.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bridavel.lib.widget.viewtoast.Style;
import com.bridavel.lib.widget.viewtoast.ViewToast;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.base.BaseViewHolder;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.BaseSubscriber;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.BankCardBeen;
import com.soldedex.library.tools.AllTools;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityAllBankcardBinding;
import com.soldedex.logistics.databinding.AllBankcardItem2Binding;
import com.soldedex.logistics.databinding.AllBankcardItemBinding;

import java.util.List;
import java.util.Locale;

@Route(path = ActivityPath.ALLBANKCARD_ACTIVITY)
public class AllBankcardActivity extends AbstractLogisticsActivity<ActivityAllBankcardBinding> {
    private ViewToast toast;
    private AllBankAdapter adapter;
    /**
     * Null until the first successful load; until then the adapter shows only the add row.
     */
    private List<BankCardBeen> data;

    private class AllBankAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Rows are separated by 30 pixels, and the list starts 30 pixels from the top.
            LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(30);
            linearLayoutHelper.setMarginTop(30);
            return linearLayoutHelper;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 456 is the add-card row; any other type is a card row.
            return viewType == 456 ? new BaseViewHolder<AllBankcardItemBinding>(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_bankcard_item, parent, false)) :
                    new BaseViewHolder<AllBankcardItem2Binding>(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_bankcard_item2, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 456) {
                // On every bind a fresh BaseViewHolder is built around holder.itemView, and its
                // databinding is used instead of casting holder.
                BaseViewHolder<AllBankcardItemBinding> holder1 = new BaseViewHolder<AllBankcardItemBinding>(holder.itemView);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(ActivityPath.ADDBANKCARD_ACTIVITY).navigation();
                    }
                });
            } else {
                BaseViewHolder<AllBankcardItem2Binding> holder2 = new BaseViewHolder<AllBankcardItem2Binding>(holder.itemView);
                if (data != null) {
                    holder2.databinding.name.setText(data.get(position).getAccountName());
                    holder2.databinding.bankName.setText(data.get(position).getBankName());
                    // Only the last four characters are shown; for example, a number ending in
                    // 5678 becomes "**** **** **** 5678". Empty or shorter numbers fall back to a
                    // fixed literal.
                    String bankNum =
                            !TextUtils.isEmpty(data.get(position).getBankNum()) &&
                                    data.get(position).getBankNum().length()>=4? data.get(position).getBankNum().
                                    substring(data.get(position).getBankNum().length() - 4, data.get(position).getBankNum().length()) : "1000";
                    holder2.databinding.bankNumber.setText(String.format(Locale.CHINESE, "**** **** **** %s", bankNum));
                    holder2.databinding.bankZh.setText(String.format(Locale.CHINESE, "开户行：%s", data.get(position).getOpenBank()));
                    // The short code picks the icon and card background. Codes other than these
                    // five set neither here.
                    if (TextUtils.equals(data.get(position).getShortName(), "ICBC")) {
                        holder2.databinding.bankImg.setImageResource(R.drawable.icon_gsyh_default);
                        holder2.itemView.setBackgroundResource(R.drawable.bg_gsyh_default);
                    } else if (TextUtils.equals(data.get(position).getShortName(), "CCB")) {
                        holder2.databinding.bankImg.setImageResource(R.drawable.icon_jsyh_default);
                        holder2.itemView.setBackgroundResource(R.drawable.bg_jsyh_default);
                    } else if (TextUtils.equals(data.get(position).getShortName(), "ABC")) {
                        holder2.databinding.bankImg.setImageResource(R.drawable.icon_nyyh_default);
                        holder2.itemView.setBackgroundResource(R.drawable.bg_nyyh_default);
                    } else if (TextUtils.equals(data.get(position).getShortName(), "CMB")) {
                        holder2.databinding.bankImg.setImageResource(R.drawable.icon_zsyh_default);
                        holder2.itemView.setBackgroundResource(R.drawable.bg_zsyh_default);
                    } else if (TextUtils.equals(data.get(position).getShortName(), "BOC")) {
                        holder2.databinding.bankImg.setImageResource(R.drawable.icon_zgyh_default);
                        holder2.itemView.setBackgroundResource(R.drawable.bg_zgyh_default);
                    }
                }
                // position is captured at bind time. Returning true consumes the long press, so
                // the click listener does not also return the card.
                holder2.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Confirming deletes the card by its bankId; cancelling only dismisses the
                        // dialog.
                        AllTools.showDialog(getContext(), "确认删除？", (dialogInterface, i) -> delUserBank(data.get(position).getBankId()), (dialogInterface, i) -> dialogInterface.dismiss());
                        return true;
                    }
                });
                holder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the card back to the caller through setResult. The bean under
                        // "data" carries every field, while the other extras repeat single ones.
                        Intent intent = new Intent();
                        intent.putExtra("bankName", data.get(position).getBankName());
                        intent.putExtra("bankNum", data.get(position).getBankNum());
                        intent.putExtra("bankId", data.get(position).getBankId());
                        // The whole bean is passed as well.
                        intent.putExtra("data", data.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The add row comes after the cards. With 2 cards, positions 0 and 1 are cards and
            // position 2 is the add row; with null data, position 0 is the add row.
            return data == null || data.size() == position ? 456 : 789;
        }

        @Override
        public int getItemCount() {
            // One more than the card count, to make room for the add row.
            return data == null ? 1 : data.size() + 1;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_all_bankcard;
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen returns, so cards added or removed elsewhere show up.
        super.onResume();
        getUserBank();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toast = ViewToast.createDefalut(getContext(), (ViewGroup) databinding.getRoot());
        adapter = new AllBankAdapter();
        // The same VirtualLayoutManager is set on the RecyclerView and given to the
        // DelegateAdapter, which lays out each sub-adapter with the helper from its
        // onCreateLayoutHelper.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        databinding.recycler.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(adapter);
        databinding.recycler.setAdapter(delegateAdapter);
        getUserBank();
    }

    private void getUserBank() {
        ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .getUserBank())
                .subscribe(new BaseSubscriber<HttpResult<List<BankCardBeen>>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("加载中...").show(1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<List<BankCardBeen>> listHttpResult) {
                        super.onNext(listHttpResult);
                        // The progress toast is hidden on any response, before the code is
                        // checked.
                        toast.hide();
                        if (TextUtils.equals(listHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                            // The whole list is replaced and fully redrawn, so deleted cards
                            // disappear and rows are renumbered.
                            data = listHttpResult.getData();
                            adapter.notifyDataSetChanged();
                            // Only an empty list sends the DepositActivity.UPDATE broadcast;
                            // nothing is sent while cards remain.
                            if (data.size() <= 0) {
                                sendBroadcast(new Intent(DepositActivity.UPDATE));
                            }
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(listHttpResult.getMessage()).hide(1000);
                        }
                    }
                });
    }

    /**
     * Deletes one card by the server id taken from the long-pressed row.
     */
    private void delUserBank(int bankId) {
        ApiManager.changeNet(ApiManager.retrofit(getContext()).create(AllService.class)
                .delUserBank(bankId))
                .subscribe(new BaseSubscriber<HttpResult<String>>(getContext()) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        toast.setStyle(Style.STYLE_PROGRESS_CIR).setText("删除中...").show(1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast.setStyle(Style.STYLE_TEXT).setText(errMessage).hide(1000);
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        if (TextUtils.equals(stringHttpResult.getCode(), Constant.HTTP_CODES.HTTP_OK)) {
                            // The reload waits for the toast's dismiss callback, so the list
                            // refreshes after the toast closes. A failed delete leaves the list as
                            // it was and shows the server message.
                            toast.hide(1000, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getUserBank();
                                }
                            });
                        } else {
                            toast.setStyle(Style.STYLE_TEXT).setText(stringHttpResult.getMessage()).hide(1000);
                        }
                    }
                });
    }
}
