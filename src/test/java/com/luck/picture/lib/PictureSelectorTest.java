package com.luck.picture.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.soldedex.library.tools.AllTools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureSelectorTest {

    /** MyFragment's head-image pick: the system picker is asked, its answer becomes local file paths. */
    @Test
    public void pickedImagesBecomeLocalPaths() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllTools.getPictureSelector(activity).selectionMode(1).previewImage(false).forResult(202);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(202, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertFalse(request.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));

        File file = File.createTempFile("head", ".jpg");
        List<LocalMedia> fromFile = PictureSelector.obtainMultipleResult(new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getAbsolutePath(), fromFile.get(0).getPath());

        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        List<LocalMedia> fromProvider = PictureSelector.obtainMultipleResult(new Intent().setData(content));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(fromProvider.get(0).getPath()).toPath()));
        assertEquals(0, PictureSelector.obtainMultipleResult(new Intent()).size());
    }
}
