package com.fenbevio.tools.utils;

import com.google.gson.Gson;

/**
 * Replacement of the in-house tools library: JSON helper.
 */
public class GsonUtils {

    public static String bean2Json(Object bean) {
        return new Gson().toJson(bean);
    }
}
