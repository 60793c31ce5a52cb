package com.fenbevio.tools.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Replacement of the in-house tools library: a LinearLayoutManager for a RecyclerView inside a
 * ScrollView. Auto-measure (on by default) lays out every row when the height is unbounded, so
 * the list gets its full height; the list itself never scrolls vertically, the ScrollView does.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
