package com.luck.picture.lib.entity;

/** PictureSelector working replacement: one chosen item, a local file path (or a stored image key given by the app). */
public class LocalMedia {
    private final String path;
    private final long duration;
    private final int mimeType;
    private final String pictureType;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }
}
