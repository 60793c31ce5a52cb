/*
 * Gives each row of a ListView a button menu that a leftward drag reveals. setAdapter wraps the
 * caller's adapter so every row sits in a SwipeMenuLayout holding the row view and, just past its
 * right edge, the menu the creator built for that view type. dispatchTouchEvent watches each
 * gesture: once it is clearly horizontal, the list gets a cancel and the row's layout is scrolled
 * to follow the finger, then snapped fully open or closed on release. mOpened holds the one open
 * row; touching another row closes it, and recycling a row in getView resets it to closed.
 */
package com.fenbevio.tools.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Replacement of the in-house tools library: a ListView whose rows reveal a menu when swiped to
 * the left. Each row is wrapped in a layout holding the row and, to its right, the menu the
 * creator built for the row's view type; swiping scrolls that layout.
 */
public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance in pixels a finger must move before a drag counts as a swipe, scaled for the
     * screen.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Scroll offset of the touched row at ACTION_DOWN, so dragging an already open row continues
     * from menuWidth instead of jumping to 0.
     */
    private int mStartScroll;
    private boolean mSwiping;
    /**
     * Set when a down only closed another row's menu; the rest of that gesture is swallowed until
     * up or cancel.
     */
    private boolean mIgnore;
    private SwipeMenuLayout mTouchView;
    /**
     * The row whose menu is fully shown, or null; at most one is open because opening a row
     * happens only on a gesture that did not start by closing another.
     */
    private SwipeMenuLayout mOpened;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The creator is consulted only when MenuAdapter builds a new row layout, so it must be set
     * before rows are created; rows built earlier keep their menus.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * Only left swipes (DIRECTION_LEFT) are supported.
     */
    public void setSwipeDirection(int direction) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Layouts from the previous adapter are discarded, so any reference to an open one is
        // dropped.
        mOpened = null;
        // A null adapter is passed through unwrapped, which clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mIgnore = false;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted: with first visible 10 and a touch on position 12, child
                // 2 is used. Views that are not SwipeMenuLayouts, such as list headers, give no
                // touch row.
                View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
                // 触摸其他行时先关闭已打开的菜单, 这次手势不再处理
                if (mOpened != null && mOpened != mTouchView) {
                    // Returning before super means the list never sees this down, so this gesture
                    // cannot scroll the list or click a row.
                    mOpened.scrollTo(0, 0);
                    mOpened = null;
                    mIgnore = true;
                    return true;
                }
                // With no swipeable row under the finger, the start offset is 0 and no swipe can
                // begin, since mTouchView stays null.
                mStartScroll = mTouchView == null ? 0 : mTouchView.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIgnore) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                // A swipe starts only on a row with a non-empty menu, past the touch slop, and
                // with more horizontal than vertical travel; once started it lasts until up or
                // cancel.
                if (!mSwiping && mTouchView != null && mTouchView.menuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // A copy of the event turned into ACTION_CANCEL goes to the list so it drops
                    // any press, pending click or scroll it had begun; the copy is recycled after
                    // use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // Dragging left gives a negative dx and a larger scroll: from closed (start
                    // 0), moving 80 px left gives 80. The clamp keeps it in 0..menuWidth, so with
                    // a 200 px menu a 250 px drag stops at 200 and a rightward drag from closed
                    // stays at 0.
                    int scroll = (int) (mStartScroll - dx);
                    mTouchView.scrollTo(Math.max(0, Math.min(mTouchView.menuWidth, scroll)), 0);
                    // While swiping, moves are consumed here and never reach the list, so it
                    // cannot scroll vertically at the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release, so an interrupted swipe still snaps to open or
            // closed.
            case MotionEvent.ACTION_CANCEL:
                if (mIgnore) {
                    return true;
                }
                if (mSwiping) {
                    mSwiping = false;
                    // 超过一半则打开菜单
                    if (mTouchView.getScrollX() > mTouchView.menuWidth / 2) {
                        mTouchView.scrollTo(mTouchView.menuWidth, 0);
                        mOpened = mTouchView;
                    } else {
                        mTouchView.scrollTo(0, 0);
                        mOpened = null;
                    }
                    // The up is not passed on; the list already received a cancel when the swipe
                    // began.
                    return true;
                }
                break;
        }
        // Downs that did not close a menu, moves before a swipe starts, and ups of non-swipe
        // gestures reach the list unchanged, so taps and vertical scrolling still work.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position at the time of the click, menu is that row's
         * menu, and index is the button's place in the menu's item list.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A row: the adapter's view at full width, then the menu to its right.
     */
    private class SwipeMenuLayout extends ViewGroup {

        View contentView;
        LinearLayout menuView;
        SwipeMenu menu;
        /**
         * Sum of the item widths in pixels; it is both the furthest the row can scroll and the
         * menu's measured width.
         */
        int menuWidth;
        /**
         * Rewritten by every getView, so a recycled layout reports the row it currently shows.
         */
        int position;

        /**
         * Buttons are added in item order and their widths summed: items of 150 and 100 px give
         * menuWidth 250. The row view is added first, at index 0, which getView relies on when it
         * swaps in a new row view.
         */
        SwipeMenuLayout(View contentView, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.contentView = contentView;
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(menu.getMenuItems().get(i), i));
                menuWidth += menu.getMenuItems().get(i).width;
            }
            addView(contentView);
            addView(menuView);
        }

        private TextView createItemView(SwipeMenuItem item, final int index) {
            TextView tv = new TextView(getContext());
            // Each button has its item's fixed width and fills the row's height; an item width of
            // 0 yields a button with no width.
            tv.setLayoutParams(new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.title);
            tv.setTextSize(item.titleSize);
            tv.setTextColor(item.titleColor);
            // A background of 0 leaves the button without a background resource.
            if (item.background != 0) {
                tv.setBackgroundResource(item.background);
            }
            // On a button click the listener gets the layout's current position, then this row
            // closes and mOpened is cleared whether or not a listener is set.
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    scrollTo(0, 0);
                    mOpened = null;
                }
            });
            return tv;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row view is measured with the list's own specs; the menu is then forced to
            // exactly menuWidth by the row's height. The layout reports only the list's width, so
            // the menu lies outside its visible bounds until scrolled in.
            contentView.measure(widthMeasureSpec, heightMeasureSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            contentView.layout(0, 0, width, contentView.getMeasuredHeight());
            // The menu starts at the row's right edge, so a scroll of menuWidth shows all of it
            // and moves the row view off to the left.
            menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
        }
    }

    /**
     * Hands out the wrapped adapter's rows inside SwipeMenuLayouts.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * A recycled layout hands its old row view back to the wrapped adapter as convertView; if
         * the adapter returns a different view, it replaces the one at index 0. Because view types
         * are delegated, ListView recycles a layout only for a row of the same type, so its menu
         * still fits. A new layout gets a menu built by the creator for the row's view type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, layout.contentView, parent);
                if (content != layout.contentView) {
                    layout.removeView(layout.contentView);
                    layout.contentView = content;
                    layout.addView(content, 0);
                }
                // Recycled rows always come back closed; if this layout was the open one, it is no
                // longer recorded as open.
                layout.scrollTo(0, 0);
                if (mOpened == layout) {
                    mOpened = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(adapter.getView(position, null, parent), menu);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * This and the remaining methods pass straight through to the wrapped adapter, so counts,
         * ids, enabled state and view types are exactly the caller's.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter itself, so its change notifications
            // reach the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
