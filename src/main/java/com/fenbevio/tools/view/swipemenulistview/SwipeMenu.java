package com.fenbevio.tools.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the in-house tools library: the buttons revealed by swiping a row of the given
 * view type.
 */
public class SwipeMenu {

    private int viewType;
    private List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
