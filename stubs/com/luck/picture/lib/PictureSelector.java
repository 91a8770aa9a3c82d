package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector working replacement: images are chosen in the system's picker (ACTION_GET_CONTENT,
 * image/*), and the picker's answer (a Uri, or a ClipData when several were chosen) becomes
 * LocalMedia with local file paths: file: Uris give their path, other Uris are copied through the
 * ContentResolver into the cache dir. Crop and compression are not done here: the picked image is
 * handed back as it is.
 */
public final class PictureSelector {
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Images only (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        // The mimeType argument is ignored, so asking for video or audio still opens an image
        // picker, unlike PictureSelector, which can also offer video and audio.
        return new PictureSelectionModel(activity);
    }

    /** The items the picker returned in the result Intent (empty if none). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
            if (path != null) {
                // Each item is reported as a JPEG image with duration 0, whatever was picked, and
                // an item whose copy failed is left out; PictureSelector gives each file its own
                // type.
                result.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), "image/jpeg"));
            }
        }
        return result;
    }

    private static String copy(Uri uri) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
