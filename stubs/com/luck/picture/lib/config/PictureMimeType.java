package com.luck.picture.lib.config;

/** PictureSelector working replacement: the kinds of media a selection can open. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
