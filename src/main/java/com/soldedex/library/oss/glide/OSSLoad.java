/*
 * Wraps an OSS key string so Glide can use it as both load model and cache key; equality, hash and
 * disk cache bytes all come from that string.
 */
package com.soldedex.library.oss.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class OSSLoad implements Key {


    private String key;
    private byte[] cacheKeyBytes;
    private int hashCode;
    public OSSLoad(String key){
        this.key = key;

    }

    /**
     * Clears the cached bytes and hash so both are recomputed from the new key.
     */
    public void setKey(String key) {
        this.key = key;
        cacheKeyBytes = null;
        hashCode = 0;
    }

    public String getKey() {

        return key;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest md) {

        md.update(getCacheKeyBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OSSLoad && TextUtils.equals(((OSSLoad) o).getKey(),getKey());
    }

    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            // Encoded with Key.CHARSET and kept until setKey changes the key.
            cacheKeyBytes = key.getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    /**
     * A null or empty key hashes to 0; otherwise key.hashCode() times 31 is cached, e.g. "a" gives
     * 97, then 3007.
     */
    @Override
    public int hashCode() {
        int result=0;
        if(!TextUtils.isEmpty(getKey())){
            if(hashCode == 0){
                hashCode = getKey().hashCode();
                hashCode = 31 * hashCode ;

            }
            result = hashCode;
        }
        return result;
    }


}
