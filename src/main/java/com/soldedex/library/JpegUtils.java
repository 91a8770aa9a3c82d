/*
 * Wraps one native call that writes a Bitmap to a file at a given size and quality and reports the
 * outcome as a boolean.
 */
package com.soldedex.library;

import android.graphics.Bitmap;

/**
 * 图片压缩的native接口
 */
public class JpegUtils {
    // Loads the 'native-lib' library.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * 压缩bitmap
     *
     * @param bitmap 图片
     * @param width 宽度
     * @param height 高度
     * @param path 输出地址
     * @param quality 压缩质量
     */
    public static native boolean compressBitmap(Bitmap bitmap, int width, int height, String path, int quality);
}
