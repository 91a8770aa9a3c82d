/*
 * A centered dialog that shows the weight already loaded and the capacity still available, and
 * takes a typed weight to carry. It reads the capacity from USER_WEIGHT and the current load from
 * USER_WEIGHT_NOW, and shows remaining as capacity minus load. An accepted entry is saved under
 * USER_WEIGHT_CAN. A listener on SettingInstance's preferences, registered in onActivityCreated
 * and removed in onDestroy, redraws the title when USER_WEIGHT changes. Every ok tap closes the
 * dialog, and closing hides the keyboard and clears the input.
 */
package com.soldedex.logistics.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bridavel.lib.setting.SettingInstance;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.WeightLayoutBinding;

import java.util.Locale;

public class WeightDialog extends AbstractAllDialog<WeightLayoutBinding> {

    InputMethodManager inputMethodManager;

    @Override
    public int resLayout() {
        return R.layout.weight_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The input manager is fetched here, so both the ok handler and onDismiss depend on
        // onActivityCreated having run first.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        SettingInstance.getInstance(getContext()).getSharedPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        float weight = SharePreferencesUtil.get(getContext(), Constant.SP.USER_WEIGHT, 0F);
        float nWeight = SharePreferencesUtil.get(getContext(), Constant.SP.USER_WEIGHT_NOW, 0F);
        // Missing keys read as 0. For example, a capacity of 1000 and a load of 250 display 250.00
        // loaded and 750.00 available.
        float kWeight = weight - nWeight;
        getBinding().title.setText(String.format(Locale.CHINESE, "已载重%.2fkg，可载重%.2fkg", nWeight, kWeight));
    }

    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = (sharedPreferences, key) -> {
        // Only a change to USER_WEIGHT triggers a redraw; a change to USER_WEIGHT_NOW alone leaves
        // the title unchanged.
        if (key.equals(Constant.SP.USER_WEIGHT)) {
            float weight = sharedPreferences.getFloat(key, 0);
            float nWeight = sharedPreferences.getFloat(Constant.SP.USER_WEIGHT_NOW, 0F);
            float kWeight = weight - nWeight;
            getBinding().title.setText(String.format(Locale.CHINESE, "已载重%.2fkg，可载重%.2fkg", nWeight, kWeight));
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        SettingInstance.getInstance(getContext()).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        inputMethodManager.hideSoftInputFromWindow(getBinding().orderNumber.getWindowToken(), 0);
        // Clearing the field means each later showing starts with an empty input.
        getBinding().orderNumber.setText("");
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(WeightLayoutBinding binding) {
        binding.ok.setOnClickListener(v -> {
            try {
                inputMethodManager.hideSoftInputFromWindow(binding.orderNumber.getWindowToken(), 0);//强制隐藏键盘
                float weight = SharePreferencesUtil.get(getContext(), Constant.SP.USER_WEIGHT, 0F);
                float nWeight = SharePreferencesUtil.get(getContext(), Constant.SP.USER_WEIGHT_NOW, 0F);
                // An empty or non-numeric entry throws NumberFormatException and falls through to
                // the catch branch.
                float kWeight = Float.parseFloat(binding.orderNumber.getText().toString());
                // The entry is rejected when it exceeds the remaining capacity. For example, with
                // a capacity of 1000, a load of 900 and an entry of 150, the remainder 100 is less
                // than 150, so the over-limit message is sent. An entry equal to the remainder is
                // accepted.
                if (weight - nWeight < kWeight) {
                    getAllDialogListener().getData("输入载重超过可载重范围");
                    dismiss();
                } else {
                    SharePreferencesUtil.put(getActivity(), Constant.SP.USER_WEIGHT_CAN, kWeight);
                    dismiss();
                }
            } catch (Exception e) {
                getAllDialogListener().getData("请输入正确可载重量");
                dismiss();
            }
        });
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }

    @Override
    public int width() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
