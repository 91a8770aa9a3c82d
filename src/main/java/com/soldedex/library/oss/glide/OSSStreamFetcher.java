/*
 * Fetches an image's bytes from object storage for Glide. loadData runs a blocking get for the
 * OSSLoad's key and hands the object's content stream to Glide's callback. The stream is kept in a
 * field so that cleanup can close it after Glide has read it. cancel only raises a flag, and
 * loadData checks that flag once the request returns: a load cancelled by then has its stream
 * closed and is reported as failed.
 */
package com.soldedex.library.oss.glide;

import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide fetcher for an OSSLoad: reads the object named by its key from the app's bucket. Glide
 * runs it off the main thread, so the blocking read is fine here.
 */
public class OSSStreamFetcher implements DataFetcher<InputStream> {
    private final OSS oss;
    private final OSSLoad ossLoad;
    private InputStream stream;
    /**
     * Volatile because cancel can be called from a thread other than the one blocked in loadData,
     * and the flag must be visible there.
     */
    private volatile boolean cancelled;

    public OSSStreamFetcher(OSS oss, OSSLoad ossLoad) {
        this.oss = oss;
        this.ossLoad = ossLoad;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            // The bucket class is written out in full because the imported OSS names the client
            // type. The request blocks until the object's headers arrive.
            stream = oss.getObject(new GetObjectRequest(com.soldedex.library.oss.OSS.bucketName, ossLoad.getKey())).getObjectContent();
            if (cancelled) {
                cleanup();
                callback.onLoadFailed(new IOException("cancelled"));
            } else {
                callback.onDataReady(stream);
            }
        } catch (Exception e) {
            // Any failure, including an error from the request itself, goes to Glide unchanged. In
            // that case stream is not assigned.
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Marks the data as fetched over the network, which Glide's disk cache strategy takes into
        // account.
        return DataSource.REMOTE;
    }
}
