/*
 * Glide loader for OSSImage that fetches over HTTP from the query-stripped URL, so the query
 * string is dropped from the request too, not only from the cache key.
 */
package com.soldedex.library.glide;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * OSSImage的图片加载器
 */

public class OSSImageLoader implements ModelLoader<OSSImage, InputStream> {

    public static class Factory implements ModelLoaderFactory<OSSImage, InputStream> {

        @Override
        public ModelLoader<OSSImage, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OSSImageLoader();
        }

        @Override
        public void teardown() {

        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(OSSImage ossImage, int width, int height, Options options) {
        // The model itself serves as the source key; 1000 is the timeout handed to HttpUrlFetcher,
        // in milliseconds.
        return new LoadData<InputStream>(ossImage, new HttpUrlFetcher(new GlideUrl(ossImage.getImageId()), 1000));
    }

    @Override
    public boolean handles(OSSImage ossImage) {
        // Accepts every OSSImage, including ones with an empty URL.
        return true;
    }
}
