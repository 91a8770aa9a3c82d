/*
 * Driver profile form. The user chooses same-city or long-distance logistics, a car type and a
 * plate through dialogs, and three images through the picture selector. SetData loads incoming
 * data when events are set up, and the action bar's more button hands the binding and the chosen
 * car type to SubmitData. The activity builds its own HTTP client that adds the intent's token as
 * the Access-Token header, and exposes that client and the code extra as public fields.
 */
package com.soldedex.logistics.ui.activity.data;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding2.view.RxView;
import com.soldedex.library.ActivityPath;
import com.soldedex.library.base.AbstractLogisticsActivity;
import com.soldedex.library.tools.AllTools;
import com.soldedex.logistics.R;
import com.soldedex.logistics.databinding.ActivityDataBinding;
import com.soldedex.logistics.ui.dialog.CarNumberDialog;
import com.soldedex.logistics.ui.dialog.CarTypeDialog;
import com.soldedex.logistics.widget.ImageSelectView;

import okhttp3.OkHttpClient;

/**
 * 司机资料：code 407 未填写，408 审核中，409 审核未通过
 */
@Route(path = ActivityPath.DATA_ACTIVITY)
public class DataActivity extends AbstractLogisticsActivity<ActivityDataBinding> implements CarTypeDialogListener {
    /**
     * Taken unchanged from the "code" extra.
     */
    public String code;
    /**
     * 带上传入 token 的请求客户端
     */
    public OkHttpClient client;
    /**
     * Id of the chosen car type; 0 until a type is picked in the dialog.
     */
    private int carType;
    private CarTypeDialog carTypeDialog = new CarTypeDialog();
    private CarNumberDialog carNumberDialog = new CarNumberDialog();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_data;
    }

    @Override
    public void initView() {
        super.initView();
        code = getIntent().getStringExtra("code");
        String token = getIntent().getStringExtra("token");
        // The interceptor rebuilds each request with the header set, replacing any existing
        // Access-Token value. A missing token is sent as an empty value. The token is captured
        // once here.
        client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("Access-Token", token == null ? "" : token).build())).build();
        // Same-city is selected up front, so getType always reflects an explicit choice.
        selectLogistics(true);
        // Each view gets its own request code so the shared onActivityResult can tell the results
        // apart.
        imageSelect(databinding.dataUpload.idcard, 101);
        imageSelect(databinding.dataUpload.cartImage, 102);
        imageSelect(databinding.dataUpload.cartCard, 103);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        RxView.clicks(databinding.logistics.sameCity).subscribe(o -> selectLogistics(true));
        RxView.clicks(databinding.logistics.longDistance).subscribe(o -> selectLogistics(false));
        RxView.clicks(databinding.cartInfo.carTypeLayout).subscribe(o ->
                carTypeDialog.show(getSupportFragmentManager(), "car_type", this, selectCartType(), this));
        RxView.clicks(databinding.cartInfo.carNum).subscribe(o ->
                carNumberDialog.show(getSupportFragmentManager(), "car_number", data -> databinding.cartInfo.carNum.setText(data)));
        // carType is read at click time, so the latest dialog choice is submitted.
        RxView.clicks(databinding.actionBar.getMore()).subscribe(o -> new SubmitData(this, databinding, carType).submit());
        new SetData(this, databinding).recv();
    }

    /**
     * 图片选择，requestCode 与布局中 ImageSelectView 的 requestCode 一致
     */
    private void imageSelect(ImageSelectView imageSelectView, int requestCode) {
        imageSelectView.setImageSelectLoadModel((selectMaxImage, selectedImages) ->
                rxPermissions.request(android.Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        // Uses mode 1 when the view allows a single image, and mode 2 otherwise.
                        AllTools.getPictureSelector(this).selectionMode(selectMaxImage == 1 ? 1 : 2).forResult(requestCode);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to all three views; the distinct request codes set in initView
        // are what tell their results apart.
        databinding.dataUpload.idcard.onActivityResult(requestCode, resultCode, data);
        databinding.dataUpload.cartImage.onActivityResult(requestCode, resultCode, data);
        databinding.dataUpload.cartCard.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true 为同城（expressType 0），false 为长途（1）
     */
    public void selectLogistics(boolean sameCity) {
        databinding.logistics.sameCity.setSelected(sameCity);
        databinding.logistics.longDistance.setSelected(!sameCity);
    }

    public int getType() {
        // Derived from the selection state: same-city selected gives 0, otherwise 1.
        return databinding.logistics.sameCity.isSelected() ? 0 : 1;
    }

    @Override
    public String selectCartType() {
        return databinding.cartInfo.carType.getText().toString().trim();
    }

    @Override
    public void getCarType(String data, int dataId) {
        databinding.cartInfo.carType.setText(data);
        // Keeps the id alongside the displayed name; only the id goes to SubmitData.
        carType = dataId;
    }
}
