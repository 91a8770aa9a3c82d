/*
 * Registers OSSKeyImageLoader.Factory so OSSLoad models load as InputStreams; Glide finds this
 * library module through @GlideModule.
 */
package com.soldedex.library.oss.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

@GlideModule
public class OSSKeyImageModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // replace removes loaders already registered for this model and data pair.
        registry.replace(OSSLoad.class,InputStream.class,new OSSKeyImageLoader.Factory(context));
    }
}
