/*
 * Checks that JpegUtils.compressBitmap writes a file that a desktop JPEG reader accepts, at the
 * requested size, keeping the colour of a solid bitmap.
 */
package com.soldedex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JpegUtilsTest {

    @Test
    public void compressBitmapWritesARealJpeg() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 30, 30));
        File out = File.createTempFile("jpeg", ".jpg");

        // The requested width and height equal the source's 40 by 30, so the size checks below
        // expect no scaling.
        assertTrue(JpegUtils.compressBitmap(bitmap, 40, 30, out.getAbsolutePath(), 90));

        BufferedImage image = ImageIO.read(out);
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        int rgb = image.getRGB(20, 15);
        // JPEG is lossy, so the centre pixel's red and green may drift by up to 15 from 200 and
        // 30; bits 16 to 23 of the packed value hold red and bits 8 to 15 hold green.
        assertTrue(Math.abs(((rgb >> 16) & 0xff) - 200) < 16);
        assertTrue(Math.abs(((rgb >> 8) & 0xff) - 30) < 16);
    }
}
