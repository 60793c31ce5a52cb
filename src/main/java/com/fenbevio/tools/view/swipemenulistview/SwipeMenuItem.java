package com.fenbevio.tools.view.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

/**
 * Replacement of the in-house tools library: one button of a swipe menu.
 */
public class SwipeMenuItem {

    Context context;
    int background;
    int width;
    String title;
    int titleSize = 14;
    int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * @param resId a colour or drawable resource
     */
    public void setBackground(int resId) {
        background = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param titleSize in sp
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
