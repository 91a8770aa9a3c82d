/*
 * native-lib: JPEG compression for com.soldedex.library.JpegUtils.
 * Reads the Bitmap's pixels through its Java getPixels method and encodes them with libjpeg.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <jpeglib.h>

JNIEXPORT jboolean JNICALL
Java_com_soldedex_library_JpegUtils_compressBitmap(JNIEnv *env, jclass clazz, jobject bitmap,
                                                   jint width, jint height, jstring path,
                                                   jint quality) {
    if (bitmap == NULL || path == NULL || width <= 0 || height <= 0) {
        return JNI_FALSE;
    }
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jmethodID getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
    jintArray pixels = (*env)->NewIntArray(env, width * height);
    if (getPixels == NULL || pixels == NULL) {
        return JNI_FALSE;
    }
    (*env)->CallVoidMethod(env, bitmap, getPixels, pixels, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) {
        return JNI_FALSE;
    }

    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *out = fopen(file, "wb");
    (*env)->ReleaseStringUTFChars(env, path, file);
    if (out == NULL) {
        return JNI_FALSE;
    }

    struct jpeg_compress_struct cinfo;
    struct jpeg_error_mgr jerr;
    cinfo.err = jpeg_std_error(&jerr);
    jpeg_create_compress(&cinfo);
    jpeg_stdio_dest(&cinfo, out);
    cinfo.image_width = width;
    cinfo.image_height = height;
    cinfo.input_components = 3;
    cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&cinfo);
    jpeg_set_quality(&cinfo, quality, TRUE);
    jpeg_start_compress(&cinfo, TRUE);

    jint *argb = (*env)->GetIntArrayElements(env, pixels, NULL);
    JSAMPLE *row = malloc((size_t) width * 3);
    while (cinfo.next_scanline < cinfo.image_height) {
        jint *src = argb + (size_t) cinfo.next_scanline * width;
        for (int x = 0; x < width; x++) {
            row[x * 3] = (src[x] >> 16) & 0xff;
            row[x * 3 + 1] = (src[x] >> 8) & 0xff;
            row[x * 3 + 2] = src[x] & 0xff;
        }
        jpeg_write_scanlines(&cinfo, &row, 1);
    }
    free(row);
    (*env)->ReleaseIntArrayElements(env, pixels, argb, JNI_ABORT);
    jpeg_finish_compress(&cinfo);
    jpeg_destroy_compress(&cinfo);
    fclose(out);
    return JNI_TRUE;
}
