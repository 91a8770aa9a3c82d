package com.luck.picture.lib.entity;

/** PictureSelector working replacement: one chosen item, a local file path (or a stored image key given by the app). */
public class LocalMedia {
    private final String path;

    /**
     * Only the path is kept; duration, mimeType and pictureType have no getters here.
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
