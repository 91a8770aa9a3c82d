/*
 * A full-width password-entry popup that reports events through the RxJava Flowable returned by
 * toObs. Subscribing installs the emitter and the finish-input callback. Showing the popup emits
 * "onStart", and a finished password is emitted on the UI thread just before the popup closes. The
 * cancel icon and the keyboard's back area only dismiss it.
 */
package com.soldedex.logistics.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.soldedex.logistics.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

public class PopEnterPassword extends PopupWindow {
    private Activity mContext;
    private View mMenuView;
    private PasswordView pwdView;
    /**
     * Set once the popup is shown and never cleared, so a subscriber that arrives later still
     * receives onStart.
     */
    private boolean isShow;
    private FlowableEmitter<String> emitter;
    private Flowable<String> passObs;

    public Flowable<String> toObs(){
        return passObs;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Emits onStart before showing when a subscriber already exists; otherwise setEmitter
        // sends it when one subscribes.
        if (emitter!=null)emitter.onNext("onStart");
        super.showAtLocation(parent, gravity, x, y);
        isShow=true;
    }

    public void setEmitter(FlowableEmitter<String> emitter) {
        this.emitter = emitter;
        if (isShow){
            if (emitter!=null)emitter.onNext("onStart");
        }
    }

    @SuppressLint("InflateParams")
    public PopEnterPassword(Activity context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.pop_enter_password, null);

        pwdView = mMenuView.findViewById(R.id.pwd_view);

        // The body runs once per subscription. Each new subscriber replaces the stored emitter, so
        // only the latest one receives events. BUFFER keeps values queued while the consumer is
        // slow.
        passObs=Flowable.create(e -> {
            setEmitter(e);
            pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                @Override
                public void inputFinish(String password) {
                    // Emitting and dismissing both run on the UI thread, since dismiss changes the
                    // window.
                    mContext.runOnUiThread(() -> {
                        if (emitter!=null)emitter.onNext(password);
                        dismiss();
                    });

                }
            });
        },BackpressureStrategy.BUFFER);

        pwdView.getImgCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pwdView.getVirtualKeyboardView().getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_add_ainm);

        // An ARGB colour: black with alpha 0x66 out of 0xFF, about 40 percent opaque, drawn behind
        // the popup's content.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        setBackgroundDrawable(dw);
    }

}
