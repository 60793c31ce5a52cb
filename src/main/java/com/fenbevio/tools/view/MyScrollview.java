/*
 * A ScrollView subclass that adds no behaviour: each constructor only passes its arguments to the
 * matching ScrollView constructor, so it scrolls and lays out exactly as a ScrollView.
 */
package com.fenbevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Replacement of the in-house tools library: a plain ScrollView.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
