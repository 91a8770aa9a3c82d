/*
 * Runs a withdrawal screen. It shows the injected balance and bank card, lets the user pick
 * another card through a navigation that returns a result, and submits the entered amount after a
 * password step. A click on the submit view chains three stages in one RxJava Flowable: a server
 * check call, a password popup whose emitted strings pass through a filter, and the withdrawal
 * request built from the selected card, the stored amount field and the emitted string. The card
 * in use is kept in the bank field. ARouter injection sets it first, and onActivityResult replaces
 * it. A broadcast with the UPDATE action switches the view back to the add-card state.
 */
package com.soldedex.logistics.ui.activity.bank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bridavel.lib.widget.viewtoast.Style;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.net.AllService;
import com.soldedex.library.net.ApiManager;
import com.soldedex.library.net.HttpResult;
import com.soldedex.library.net.bean.BankCardBeen;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityDepositBinding;
import com.soldedex.logistics.ui.activity.AllNotifyDialog;
import com.soldedex.logistics.ui.fragment.MyFragment;
import com.soldedex.logistics.utils.PopEnterPassword;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Publisher;

@Route(path = ActivityPath.DEPOSIT_ACTIVITY)
public class DepositActivity extends AbstractLogisticsActivity<ActivityDepositBinding> {
    /**
     * Injected by ARouter in onCreate. Null makes init show the add-card view and makes the submit
     * click stop with a toast. onActivityResult replaces it with the card picked on the card list.
     */
    @Autowired
    public BankCardBeen bank;
    /**
     * Passed on as the tel extra when the user agrees, from the error dialog, to open the payment
     * password screen.
     */
    @Autowired
    public String tel;
    /**
     * Formatted with %s, so a balance of 100.0 reads as 100.0, not 100.00. The fill-all click
     * copies the same text into the amount box.
     */
    @Autowired
    public double balance;
    HashMap<String, Integer> imgstr = new HashMap<>();
    /**
     * Set from the trimmed amount box at click time and read later inside the withdrawal flatMap,
     * so the request uses the value from the most recent click.
     */
    String amount = "";
    private BankCardBeen bankCardBeen;
    /**
     * Filled only from the extras that the card list returns in onActivityResult.
     */
    private String bankName, bankNum;
    /**
     * Intent action the receiver filters on; the sender must use this exact string.
     */
    public static final String UPDATE = "update_bankcard";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate: the card list sends UPDATE while this screen is paused under it.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before init, because init reads bank; with the order swapped, bank
        // would still be null and the add-card view would always show.
        ARouter.getInstance().inject(this);
        init();
        IntentFilter intentFilter = new IntentFilter(UPDATE);
        registerReceiver(broadcastReceiver, intentFilter);
        databinding.allBalance.setText(String.format(Locale.CHINESE, "余额¥%s,", balance));
        RxView.clicks(databinding.allBalance2).subscribe(o -> {
            databinding.money.setText(String.format(Locale.CHINESE, "%s", balance));
            // Moves the cursor to the end of the filled text, e.g. after the last digit of 250.5.
            databinding.money.setSelection(databinding.money.getText().toString().length());
        });
        RxView.clicks(databinding.actionBar.getMore())
                .subscribe(o -> ARouter.getInstance().build(ActivityPath.BALANCE_DETAIL).navigation());
        databinding.frame.setOnClickListener(view -> ARouter.getInstance()
                .build(ActivityPath.ALLBANKCARD_ACTIVITY)
                .navigation(this, 102));
        RxView.clicks(databinding.tx)
                .subscribe(o -> {
                            // Checked before the amount, so a missing card never reaches the
                            // network.
                            if (bank == null) {
                                toast.setStyle(Style.STYLE_TEXT).setText("请选择体现银行").show(600);
                                return;
                            }
                            if (!TextUtils.isEmpty(databinding.money.getText().toString())) {
                                amount = databinding.money.getText().toString().trim();
                                // First stage: the check() call, whose result goes to the flatMap
                                // below.
                                ApiManager.changeNet(ApiManager.retrofitRxjava(getContext()).create(AllService.class)
                                        .check())
                                        .flatMap(integerHttpResult -> {
                                            // Only a data value of 1 opens the password popup; any
                                            // other value ends the chain with an error.
                                            if (integerHttpResult.getData() == 1) {
                                                PopEnterPassword popEnterPassword = new PopEnterPassword(this);
                                                popEnterPassword.showAtLocation((View) findViewById(R.id.deposit_layout),
                                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                // "onStart" only hides the toast and is not passed on
                                                return popEnterPassword.toObs()
                                                        .filter(s -> {
                                                            switch (s) {
                                                                case "onStart":
                                                                    toast.hide();
                                                                    return false;
                                                            }
                                                            return true;
                                                        });
                                            } else {
                                                // The error callback compares this message text with
                                                // TextUtils.equals to choose the set-password
                                                // dialog, so both literals must stay identical.
                                                return Flowable.error(new Throwable("请设置支付密码"));
                                            }
                                        })
                                        .flatMap(new Function<String, Publisher<HttpResult<String>>>() {
                                            @Override
                                            public Publisher<HttpResult<String>> apply(String s) throws Exception {
                                                // Each string the popup lets through becomes one
                                                // withdrawal request, built from the card id, the
                                                // stored amount and that string as the last
                                                // argument.
                                                return ApiManager.changeNet(ApiManager.retrofitRxjava(getContext())
                                                        .create(AllService.class)
                                                        .submitWithdrawals(bank.getBankId(), amount, s));
                                            }
                                        })
                                        .subscribe(stringHttpResult -> {
                                                    // Only the success code broadcasts MyFragment.RELOAD
                                                    // and closes the screen. Any other code shows the
                                                    // server message and stays open.
                                                    if (TextUtils.equals(stringHttpResult.getCode(),
                                                            Constant.HTTP_CODES.HTTP_OK)) {
                                                        // Broadcasts the MyFragment.RELOAD action before
                                                        // finish, so receivers of that action can react to
                                                        // the completed withdrawal.
                                                        sendBroadcast(new Intent(MyFragment.RELOAD));
                                                        toast.setStyle(Style.STYLE_TEXT)
                                                                .setText(stringHttpResult.getMessage())
                                                                .show(800);
                                                        finish();
                                                    } else {
                                                        toast.setStyle(Style.STYLE_TEXT)
                                                                .setText(stringHttpResult.getMessage())
                                                                .show(800);
                                                    }
                                                },
                                                throwable -> {
                                                    // Errors with any other message (a failed
                                                    // request) report the withdrawal as failed.
                                                    if (throwable != null) {
                                                        if (TextUtils.equals(throwable.getMessage(), "请设置支付密码")) {
                                                            // The positive button opens the password change
                                                            // screen with tel and then dismisses; the negative
                                                            // button only dismisses.
                                                            AllNotifyDialog.showDalog(getContext(),
                                                                    "未设置支付密码，是否去设置？",
                                                                    (dialogInterface, i) -> {
                                                                        ARouter.getInstance()
                                                                                .build(ActivityPath.PAYCODECHANGE_ACTIVITY)
                                                                                .withString("tel", tel)
                                                                                .navigation();
                                                                        dialogInterface.dismiss();
                                                                    },
                                                                    (dialogInterface, i) -> dialogInterface.dismiss());
                                                        } else {
                                                            toast.setStyle(Style.STYLE_TEXT).setText("提现失败").show(800);
                                                        }
                                                    }
                                                },
                                                () -> {
                                                });
                            } else {
                                // Reached when the box text is empty; no request is made, and
                                // amount keeps its earlier value.
                                toast.setStyle(Style.STYLE_TEXT).setText("提现金额不能为空").show(1000);
                            }
                        }
                );
    }

    /**
     * 当请求码相同时，数据是返回的 数据
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the card picker's request code when data came back. RESULT_OK is also
        // required, so a cancelled pick keeps the current card and view.
        if (requestCode == 102 && data != null) {
            if (resultCode == RESULT_OK) {
                bank = data.getParcelableExtra("data");
                bankNum = data.getStringExtra("bankNum");
                bankName = data.getStringExtra("bankName");

                String s;
                // Card tail: the last four characters of bankNum, e.g. 6222021234567890 gives
                // 7890. A null, empty or shorter value falls back to the literal 1000.
                if (TextUtils.isEmpty(bankNum) || bankNum.length() < 4) {
                    s = "1000";
                } else {
                    s = bankNum.substring(bankNum.length() - 4, bankNum.length());
                }
                // The bankId view is filled here from the returned card; init does not write it.
                databinding.bankId.setText(String.format(Locale.CHINESE, "%s", bank.getBankId()));
                databinding.tet.setText(String.format(Locale.CHINESE, "%s(%s)", bankName, s));
                databinding.bankCardNumber.setText(String.format(Locale.CHINESE, "尾号%s储蓄卡", s));

                // Picks an icon by exact match against five fixed bank names; any other name
                // leaves the previous image in place.
                if (TextUtils.equals(bankName, "中国银行")) {
                    Glide.with(this).load(R.drawable.icon_zgyh_default).into(databinding.img);
                } else if (TextUtils.equals(bankName, "中国农业银行")) {
                    Glide.with(this).load(R.drawable.icon_nyyh_default).into(databinding.img);
                } else if (TextUtils.equals(bankName, "中国工商银行")) {
                    Glide.with(this).load(R.drawable.icon_gsyh_default).into(databinding.img);
                } else if (TextUtils.equals(bankName, "中国建设银行")) {
                    Glide.with(this).load(R.drawable.icon_jsyh_default).into(databinding.img);
                } else if (TextUtils.equals(bankName, "中国招商银行")) {
                    Glide.with(this).load(R.drawable.icon_zsyh_default).into(databinding.img);
                }

                // Switches to the chosen-card view only when a name came back. Here the add-card
                // view becomes GONE, while init hides it as INVISIBLE.
                if (!TextUtils.isEmpty(bankName)) {
                    databinding.addBankcard.setVisibility(View.GONE);
                    databinding.chooseBankCardLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Created with the activity instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any UPDATE broadcast returns the screen to the add-card state; the bank field itself
            // is not cleared.
            if (TextUtils.equals(UPDATE, intent.getAction())) {
                databinding.chooseBankCardLayout.setVisibility(View.INVISIBLE);
                databinding.addBankcard.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Sets the first card view from the injected bank, reading name and number from the bean
     * rather than from separate extras.
     */
    private void init() {
        if (bank == null) {
            databinding.addBankcard.setVisibility(View.VISIBLE);
            databinding.chooseBankCardLayout.setVisibility(View.INVISIBLE);
        } else {
            databinding.addBankcard.setVisibility(View.INVISIBLE);
            databinding.chooseBankCardLayout.setVisibility(View.VISIBLE);

            // Same five-name icon match as in onActivityResult, using the bean's bank name.
            if (TextUtils.equals(bank.getBankName(), "中国银行")) {
                Glide.with(getContext()).load(R.drawable.icon_zgyh_default).into(databinding.img);
            } else if (TextUtils.equals(bank.getBankName(), "中国农业银行")) {
                Glide.with(getContext()).load(R.drawable.icon_nyyh_default).into(databinding.img);
            } else if (TextUtils.equals(bank.getBankName(), "中国工商银行")) {
                Glide.with(getContext()).load(R.drawable.icon_gsyh_default).into(databinding.img);
            } else if (TextUtils.equals(bank.getBankName(), "中国建设银行")) {
                Glide.with(getContext()).load(R.drawable.icon_jsyh_default).into(databinding.img);
            } else if (TextUtils.equals(bank.getBankName(), "中国招商银行")) {
                Glide.with(getContext()).load(R.drawable.icon_zsyh_default).into(databinding.img);
            }

            String s;
            // Same tail rule as in onActivityResult: a number such as 123 is shorter than four
            // characters, so 1000 is shown.
            if (TextUtils.isEmpty(bank.getBankNum()) || bank.getBankNum().length() < 4) {
                s = "1000";
            } else {
                s = bank.getBankNum().substring(bank.getBankNum().length() - 4, bank.getBankNum().length());
            }
            databinding.tet.setText(String.format(Locale.CHINESE, "%s(%s)", bank.getBankName(),
                    s));
            databinding.bankCardNumber.setText(String.format(Locale.CHINESE, "尾号%s储蓄卡", s));

        }
    }

}
