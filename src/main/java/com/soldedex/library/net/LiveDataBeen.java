/*
 * Plain holder built by the loading code and read by observers; all three fields start null until
 * they are set.
 */
package com.soldedex.library.net;

/**
 * What a LiveData load hands to its observer: the state, the message and the data.
 */
public class LiveDataBeen<T> {
    /**
     * Null until set, so observers must check it before switching on the state.
     */
    private LiveDataStatus liveDataStatus;
    private String message;
    private T data;

    public LiveDataStatus getLiveDataStatus() {
        return liveDataStatus;
    }

    public void setLiveDataStatus(LiveDataStatus liveDataStatus) {
        this.liveDataStatus = liveDataStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
