/*
 * Runs one request per instance, starting as soon as the object is constructed, and reports
 * progress through a LiveData of LiveDataBeen. It emits a START value on subscribe, then either a
 * SUCCESS value carrying processResponse's result or an ERROR value with a message. Subclasses
 * supply createCall and processResponse; shouldSave gates saveCallResult, onFetchFailed runs only
 * on a stream error, and onFinally runs after both completion and error. Because the constructor
 * subscribes, createCall runs before any subclass field initialisers.
 */
package com.soldedex.library.net;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.soldedex.library.weight.Constant;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求服务器网络基类
 */
public abstract class AbstractNetworkBoundResource<ResultType, RequestType extends HttpResult<?>> {
    private static final String           NET_FAILED         = "Failed to connect to";
    private              String           message;
    private              String           code;
    /**
     * Replaced by the caller's MediatorLiveData when the second constructor is used, so several
     * resources can post into one stream.
     */
    private              MediatorLiveData<LiveDataBeen<ResultType>> result             = new MediatorLiveData<>();

    protected AbstractNetworkBoundResource() {
        fetchFromNetwork();
    }

    protected AbstractNetworkBoundResource(MediatorLiveData<LiveDataBeen<ResultType>> liveDataList) {
        this.result = liveDataList;
        fetchFromNetwork();
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private void fetchFromNetwork() {
        // subscribeOn moves the call onto the io scheduler. The first observeOn switches back to
        // the main thread before flatMap, so processResponse and saveCallResult run there,
        // matching their annotations.
        createCall()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<RequestType, Flowable<LiveDataBeen<ResultType>>>() {
                    @Override
                    public Flowable<LiveDataBeen<ResultType>> apply(RequestType response) {
                        LiveDataBeen<ResultType> liveData = new LiveDataBeen<>();
                        // A null response and a null processed result both become ERROR; only a
                        // non-null result is stored and, if shouldSave agrees, saved.
                        if (null != response) {
                            liveData.setMessage(response.getMessage());
                            ResultType data = processResponse(response);
                            if (null == data) {
                                liveData.setLiveDataStatus(LiveDataStatus.ERROR);
                                return Flowable.just(liveData);
                            } else {
                                liveData.setData(data);
                                liveData.setLiveDataStatus(LiveDataStatus.SUCCESS);
                                if (shouldSave())
                                    saveCallResult(data);
                                return Flowable.just(liveData);
                            }
                        } else {
                            liveData.setLiveDataStatus(LiveDataStatus.ERROR);
                            return Flowable.just(liveData);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<LiveDataBeen<ResultType>>() {
                    @Override
                    public void onNext(LiveDataBeen<ResultType> resultTypeLiveData) {
                        result.setValue(resultTypeLiveData);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // onStart runs inside subscribeWith on the constructing thread, and
                        // LiveData.setValue requires the main thread, so instances must be created
                        // there.
                        LiveDataBeen<ResultType> resultTypeLiveData = new LiveDataBeen<>();
                        resultTypeLiveData.setLiveDataStatus(LiveDataStatus.START);
                        result.setValue(resultTypeLiveData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Writes to the fields message and code, not to locals, so getMessage and
                        // getCode describe the last failure. The code is set only when the
                        // throwable has a message, and a message containing NET_FAILED is reported
                        // as a timeout.
                        if (null != t && !TextUtils.isEmpty(t.getMessage())) {
                            t.printStackTrace();
                            Logger.e(t.getMessage());
                            code = Constant.HTTP_CODES.HTTP_ERROR_502;
                            if (t.getMessage().contains(NET_FAILED)) {
                                message = "连接到服务器超时";
                            } else {
                                message = "连接到服务器错误！";
                            }
                        } else {
                            message = "网络请求未知错误！";
                        }
                        LiveDataBeen<ResultType> liveDataBeen = new LiveDataBeen<>();
                        liveDataBeen.setMessage(message);
                        liveDataBeen.setLiveDataStatus(LiveDataStatus.ERROR);
                        result.setValue(liveDataBeen);
                        onFetchFailed();
                        // onFinally is the only hook reached on both the failure path and the
                        // onComplete path.
                        onFinally();
                    }

                    @Override
                    public void onComplete() {
                        onFinally();
                    }
                });
    }

    protected void onFinally() {

    }

    // Called to save the result of the API response

    @MainThread
    public void saveCallResult(ResultType item) {
    }

    // Decides whether the result should be saved via saveCallResult.

    @MainThread
    public boolean shouldSave() {
        // Defaults to false, so saveCallResult is never called unless a subclass overrides this.
        return false;
    }

    // Called when the fetch fails.

    @MainThread
    public abstract void onFetchFailed();

    // Called to create the API call.

    @MainThread
    public abstract Flowable<RequestType> createCall();

    // Returns the result as a LiveData stream.

    public LiveData<LiveDataBeen<ResultType>> asLiveData() {
        return result;
    }

    @MainThread
    public abstract ResultType processResponse(RequestType response);
}
