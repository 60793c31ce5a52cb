package com.fenbevio.tools.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement of the in-house tools library: toast helper.
 */
public class MyToastUtils {

    /**
     * A null context shows nothing; a null message shows an empty toast.
     */
    public static void showShortToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
