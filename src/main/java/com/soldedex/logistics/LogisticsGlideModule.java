/*
 * Supplies the AppGlideModule that Glide's generated code requires. Returning false stops Glide
 * from also scanning the manifest for modules.
 */
package com.soldedex.logistics;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: through it Glide's annotation processor registers the library modules
 * (OSSKeyImageModule, so OSS keys load).
 */
@GlideModule
public class LogisticsGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
