package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * PictureSelector working replacement: the options of one selection. selectionMode 1 picks one
 * image, any other value allows several; forResult starts the system picker for the activity's
 * onActivityResult. Crop, compress and preview options are accepted and not acted on.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private int selectionMode = 2;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public void forResult(int requestCode) {
        // Opens the system's document picker, where PictureSelector shows its own gallery screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
