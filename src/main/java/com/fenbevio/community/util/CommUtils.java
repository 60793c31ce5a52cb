/*
 * Static helpers that read the app's own version from the package manager, format millisecond
 * timestamps, and render a string as a black-and-white QR bitmap. Each method returns a fixed
 * fallback value instead of throwing when its lookup or encoding fails.
 */
package com.fenbevio.community.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：版本、时间、二维码
 */
public class CommUtils {
    /**
     * Requested width and height passed to the encoder; the bitmap takes its size from the matrix
     * the encoder returns.
     */
    private static final int QR_SIZE = 400;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when no package is found under the app's own name.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package cannot be found.
            return "";
        }
    }

    /**
     * 毫秒时间转成 yyyy-MM-dd HH:mm
     */
    public static String timeToDate(long time) {
        // Builds a new formatter on every call because SimpleDateFormat is not thread-safe. The
        // result is in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 当前时间（毫秒）
     */
    public static String getCurrentTime() {
        // Returns the milliseconds as decimal text rather than as a number.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 生成二维码图片，失败返回 null
     */
    public static Bitmap createQRImage(String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content such as Chinese text encode correctly; a margin of 1
            // keeps the quiet zone to one module.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Fills pixels row by row at index y * width + x. With width 400, point (3, 2) lands
            // at 803, which matches the stride passed to setPixels.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure yields null, so callers must check the result before displaying
            // it.
            return null;
        }
    }
}
