package com.fenbevio.tools.view.swipemenulistview;

/**
 * Replacement of the in-house tools library: builds the swipe menu of one row view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
