package com.fenbevio.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement of the in-house tools library: bitmap helpers.
 */
public class MyBitmapUtils {

    /**
     * Returns null when the uri can't be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales the bitmap to maxW x maxH; with keepWH the aspect ratio is kept and the result fits
     * inside that box.
     */
    public static Bitmap zoomImgKeepWH(Bitmap bm, int maxW, int maxH, boolean keepWH) {
        if (bm == null) {
            return null;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();
        float sx = (float) maxW / w;
        float sy = (float) maxH / h;
        if (keepWH) {
            sx = sy = Math.min(sx, sy);
        }
        return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(w * sx)), Math.max(1, Math.round(h * sy)), true);
    }

    /**
     * Writes the bitmap as PNG to the root of external storage under fileName.
     */
    public static boolean saveBitmap(Bitmap bm, String fileName) {
        if (bm == null) {
            return false;
        }
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes a local image file shrunk to about reqSize px (library-internal, for the photo
     * screens). Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFile(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqSize && options.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
