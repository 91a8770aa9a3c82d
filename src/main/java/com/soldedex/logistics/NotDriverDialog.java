/*
 * Centered dialog built from the driver_not_reg layout with two buttons. The go button routes to
 * ActivityPath.DATA_ACTIVITY with the saved access token and code "407". The clean button
 * dismisses the dialog.
 */
package com.soldedex.logistics;

import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.tools.AbstractAllDialog;
import com.soldedex.library.weight.Constant;
import com.soldedex.logistics.databinding.DriverNotRegBinding;
import com.jakewharton.rxbinding2.view.RxView;

public class NotDriverDialog extends AbstractAllDialog<DriverNotRegBinding> {

    public static NotDriverDialog newInstance() {
        return new NotDriverDialog();
    }

    @Override
    public int resLayout() {
        return R.layout.driver_not_reg;
    }

    @Override
    public int gravity() {
        return Gravity.CENTER;
    }


    @Override
    public void onViewCreated(DriverNotRegBinding binding) {
        // The token is read from shared preferences under Access_Token and is empty when none is
        // saved. Navigating does not dismiss the dialog; only the clean button does.
        RxView.clicks(binding.go).subscribe(o ->
                ARouter.getInstance().build(ActivityPath.DATA_ACTIVITY)
                        .withString("token", SharePreferencesUtil
                                .get(getContext(), Constant.SP.Access_Token, ""))
                        .withString("code", "407")
                        .navigation());

        RxView.clicks(binding.clean).subscribe(o -> dismiss());
    }
}
