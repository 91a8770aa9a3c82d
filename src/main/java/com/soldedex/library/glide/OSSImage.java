/*
 * Glide model wrapping an image URL whose cache key uses only the part before any '?', so URLs
 * that differ only in their query string share one disk entry.
 */
package com.soldedex.library.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.orhanobut.logger.Logger;

import java.security.MessageDigest;

/**
 * OSS图片的加载模型
 */

public class OSSImage implements Key {

    private final String imageUrl;

    public OSSImage(String url) {
        if (TextUtils.isEmpty(url)) {
            imageUrl = "";
        } else {
            imageUrl = url;
        }
        Logger.d(url);
    }

    /**
     * Lets callers hand Glide an empty string instead of this model when there is no URL.
     */
    public Object returnThis() {
        if (TextUtils.isEmpty(imageUrl))
            return "";
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageId() {
        String url = imageUrl;
        // Example: a/b.jpg?x=1 yields a/b.jpg, while a URL with no '?' is returned whole.
        if (imageUrl.contains("?")) {
            Logger.d(imageUrl.substring(0, imageUrl.indexOf("?")));
            url = imageUrl.substring(0,imageUrl.indexOf("?"));
        }
        return url;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
        md.update(getImageId().getBytes(CHARSET));
    }
}
