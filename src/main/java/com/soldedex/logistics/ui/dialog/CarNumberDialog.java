/*
 * Shows 31 single-character tags in the car_number_select layout, hands the tapped tag to the
 * dialog listener when one is set, and then closes the dialog.
 */
package com.soldedex.logistics.ui.dialog;

import com.google.common.collect.Lists;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.CarNumberSelectBinding;

public class CarNumberDialog extends AbstractAllDialog<CarNumberSelectBinding> {
    private String[] name = {"津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
            "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    @Override
    public int resLayout() {
        return R.layout.car_number_select;
    }

    @Override
    public void onViewCreated(CarNumberSelectBinding binding) {
        // Guava's asList puts 京 ahead of the 30 array entries, so the tag list has 31 items with 京
        // at index 0.
        binding.iconGroup.setTags(Lists.asList("京", name));
        binding.iconGroup.setOnTagClickListener(tag -> {
            if (getAllDialogListener() != null) {
                getAllDialogListener().getData(tag);
            }
            super.dismiss();
        });

    }
}
