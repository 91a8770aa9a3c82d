/*
 * Lets Glide turn an OSSLoad into an image InputStream. Factory keeps a Context and builds
 * loaders. Each load pairs the OSSLoad, used as the cache key, with an OSSStreamFetcher given the
 * OSS instance for that Context.
 */
package com.soldedex.library.oss.glide;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.soldedex.library.oss.OSS;

import java.io.InputStream;

/**
 * 根据路径下载图片的ImageLoader
 */
public class OSSKeyImageLoader implements ModelLoader<OSSLoad,InputStream> {

    private Context mContext;
    public OSSKeyImageLoader(Context context){

        this.mContext = context;

    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(OSSLoad ossLoad, int width, int height, Options options) {

        // The OSSLoad itself is the cache key, so its equals and hashCode decide cache hits;
        // width, height and options play no part.
        return new ModelLoader.LoadData<InputStream>(ossLoad,new OSSStreamFetcher(OSS.getOSS(mContext),ossLoad));
    }

    @Override
    public boolean handles(OSSLoad o) {
        // Accepts every OSSLoad, so no other loader is consulted for this model.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<OSSLoad,InputStream>{

        private Context mContext;

        public Factory(Context context){
            this.mContext = context ;
        }
        @Override
        public ModelLoader<OSSLoad, InputStream> build(MultiModelLoaderFactory multiModelLoaderFactory) {

            return new OSSKeyImageLoader(mContext);
        }

        @Override
        public void teardown() {

        }
    }
}
