/*
 * RxJava 1 subscriber base that keeps a status code and an error message in the protected fields
 * code and errMessage. onNext copies the code from an HttpResult, while onError and onNetError set
 * HTTP_ERROR_502 and a message, so subclass overrides must call super before reading them.
 */
package com.soldedex.library.net;

import android.content.Context;
import android.text.TextUtils;

import com.soldedex.library.weight.Constant;
import com.soldedex.library.weight.LocatNetUtils;
import com.orhanobut.logger.Logger;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean isCheckNet = true;
    protected String code;
    protected String errMessage;

    public BaseSubscriber(Context context) {
        mContext = context;
    }

    public BaseSubscriber(Context context, boolean isCheckNet) {
        this.isCheckNet = isCheckNet;
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isCheckNet) {
            // A getAPNType result of 0 is handled as no network: the error fields are set and the
            // subscriber unsubscribes, without onError being called.
            if (LocatNetUtils.getAPNType(mContext) == 0) {
                onNetError();
                unsubscribe();
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    public void onNetError() {
        code = Constant.HTTP_CODES.HTTP_ERROR_502;
        errMessage = "本地无网络";
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.getMessage());
        code = Constant.HTTP_CODES.HTTP_ERROR_502;
        // A null or empty message gives the unknown-error text. Otherwise "Failed to connect to"
        // selects the timeout text, and any other message selects the server-error text.
        if (!TextUtils.isEmpty(e.getMessage())) {
            if (e.getMessage().contains("Failed to connect to")) {
                errMessage = "连接到服务器超时";
            } else {
                errMessage = "连接到服务器错误！";
            }
            e.printStackTrace();
        } else {
            errMessage = "网络请求未知错误！";
        }

    }

    @Override
    public void onNext(T t) {
        if (t instanceof HttpResult) {
            code = ((HttpResult) t).getCode();
        }

    }
}
