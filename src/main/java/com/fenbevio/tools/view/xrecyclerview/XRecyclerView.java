/*
 * Adds pull-down refresh and end-of-list load-more to a RecyclerView. setAdapter wraps the
 * caller's adapter in WrapAdapter, which inserts one refresh header view at position 0, shifts the
 * rows by one and, when load-more is on, adds a footer at the end; any change reported by the
 * caller's adapter becomes a full refresh of the wrapper. dispatchTouchEvent tracks vertical moves
 * before children see them and grows or shrinks the header, and on release may enter the
 * refreshing state and call onRefresh. onScrollStateChanged calls onLoadMore once the list stops
 * near its end. refreshComplete ends both kinds of loading.
 */
package com.fenbevio.tools.view.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevio.tools.utils.ToolsUtils;

/**
 * Replacement of the in-house tools library: a RecyclerView with a pull-down refresh header and an
 * optional load-more footer. The given adapter is wrapped: the header always holds layout position
 * 0 (even with pull refresh off, it then stays collapsed), the rows follow, then the footer.
 * Dragging down at the top pulls the header open; released past its height it calls
 * LoadingListener.onRefresh until refreshComplete.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Negative view types for the header and footer; the wrapped adapter's own types must differ
     * from them, or its rows would be handed the header or footer view.
     */
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    /**
     * Finger travel is divided by this, so a 100 px drag grows the header by 50 px.
     */
    private static final float DRAG_RATE = 2;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set when load-more fires and cleared only by refreshComplete, so onLoadMore is not called
     * again while a load is pending.
     */
    private boolean isLoadingData;
    /**
     * -1 means no gesture is being tracked; it is reset on up and cancel.
     */
    private float mLastY = -1;
    private LoadingListener mLoadingListener;
    private Adapter mAdapter;
    private WrapAdapter mWrapAdapter;
    private RefreshHeader mHeader;
    private TextView mFooter;

    /**
     * Ranges are not translated to the wrapper's positions, which are shifted by one for the
     * header; every change becomes a full notifyDataSetChanged.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer are created once here, so setArrowImageView works before an
        // adapter is set, and the same two views are reused whatever adapter follows.
        mHeader = new RefreshHeader(context);
        mFooter = new TextView(context);
        mFooter.setText("正在加载...");
        mFooter.setGravity(Gravity.CENTER);
        int pad = ToolsUtils.dip2px(context, 10);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer row exists while load-more is on but stays hidden until a load-more starts.
        mFooter.setVisibility(View.GONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            // The wrapper's item count depends on this flag (one more with the footer), so the
            // list must be told.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any style is accepted; the header always shows a plain progress bar.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Any style is accepted; the footer always shows plain text.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        mHeader.arrow.setImageResource(resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * Ends a refresh (or a load-more): the header collapses, the footer hides.
     */
    public void refreshComplete() {
        // Both loading paths end here: the header collapses to height 0, and the load-more guard
        // and footer are reset.
        mHeader.setState(RefreshHeader.STATE_NORMAL);
        mHeader.setVisibleHeight(0);
        isLoadingData = false;
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The observer is moved from the previous adapter to the new one, so the old adapter's
            // changes stop reaching this list.
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        // A new wrapper is built for each adapter; it reads mAdapter at each call, so it always
        // serves the latest adapter.
        mWrapAdapter = new WrapAdapter();
        super.setAdapter(mWrapAdapter);
        mAdapter.registerAdapterDataObserver(mDataObserver);
    }

    private boolean isOnTop() {
        // The header is a child of this list only while position 0 is laid out, so this means the
        // top of the list is showing.
        return mHeader.getParent() != null;
    }

    // 在分发前跟踪手势, 这样子视图消费了事件也能下拉
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the deltas are not thrown off when the
                // growing header shifts content inside the list.
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded start only sets the baseline, giving a delta of 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                // Positive when the finger moves down: 40 px down grows the header by 20 px;
                // moving up shrinks it.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // While a refresh runs, the header keeps its height and ignores drags.
                if (pullRefreshEnabled && isOnTop() && mHeader.state != RefreshHeader.STATE_REFRESHING) {
                    mHeader.onMove(deltaY / DRAG_RATE);
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastY = -1;
                // releaseAction runs only with pull refresh on and the header showing; it then
                // snaps the header, and onRefresh is called only if it reports a new refresh and a
                // listener is set.
                if (pullRefreshEnabled && isOnTop() && mHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                break;
        }
        // Every event still reaches the list, so the list scrolls normally alongside the header
        // pull.
        return super.dispatchTouchEvent(ev);
    }

    // 滑到底部时加载更多
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Nothing happens unless scrolling has just stopped, load-more is on, no load is pending,
        // a listener exists, and a LinearLayoutManager reports positions.
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || isLoadingData || mLoadingListener == null
                || !(getLayoutManager() instanceof LinearLayoutManager) || mWrapAdapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // With load-more on the count includes header and footer, so this fires when the last row
        // or the footer is visible: 10 rows give a count of 12, and a last visible position of 10
        // or 11 triggers it. It never fires during a pull refresh.
        if (last >= mWrapAdapter.getItemCount() - 2 && mHeader.state != RefreshHeader.STATE_REFRESHING) {
            isLoadingData = true;
            mFooter.setVisibility(View.VISIBLE);
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header: a container whose height follows the pull, holding arrow, progress bar and text.
     */
    private static class RefreshHeader extends LinearLayout {

        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        int state = STATE_NORMAL;
        LinearLayout container;
        ImageView arrow;
        ProgressBar progressBar;
        TextView status;
        /**
         * Pull distance in pixels past which a release starts a refresh; it is also the header's
         * height while refreshing.
         */
        int measuredHeight;

        RefreshHeader(Context context) {
            super(context);
            measuredHeight = ToolsUtils.dip2px(context, 60);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container = new LinearLayout(context);
            container.setGravity(Gravity.CENTER);
            arrow = new ImageView(context);
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(View.GONE);
            int size = ToolsUtils.dip2px(context, 30);
            arrow.setLayoutParams(new LayoutParams(size, size));
            progressBar.setLayoutParams(new LayoutParams(size, size));
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(ToolsUtils.dip2px(context, 10), 0, 0, 0);
            container.addView(arrow);
            container.addView(progressBar);
            container.addView(status);
            // The container starts at height 0, so the header takes no space until pulled.
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            this.state = state;
            // The arrow is hidden while refreshing and turned 180 degrees while a release would
            // refresh; the progress bar shows only while refreshing.
            arrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            status.setText(state == STATE_NORMAL ? "下拉刷新" : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "正在刷新...");
        }

        int getVisibleHeight() {
            // The header's shown height is the container's layout height, which setVisibleHeight
            // keeps at 0 or more.
            return container.getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = Math.max(0, height);
            container.setLayoutParams(lp);
        }

        void onMove(float delta) {
            // A collapsed header ignores upward moves, so it only opens on a downward pull; once
            // open, moves either way resize it. With measuredHeight 120 px, a height of 130 gives
            // the release state and 110 the normal one.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * @return true when the release starts a refresh
         */
        boolean releaseAction() {
            // A refresh needs both the release state and a height still past the threshold. The
            // header then stays at measuredHeight while refreshing, or collapses to 0 otherwise; a
            // release during a refresh returns false and keeps it open.
            boolean refresh = state == STATE_RELEASE_TO_REFRESH && getVisibleHeight() > measuredHeight;
            if (refresh) {
                setState(STATE_REFRESHING);
            }
            setVisibleHeight(state == STATE_REFRESHING ? measuredHeight : 0);
            return refresh;
        }
    }

    /**
     * Holder for the header and footer views, which the wrapped adapter never creates or binds.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header at 0, the wrapped adapter's rows at 1..n, then the footer when load-more is on.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // One extra item for the header, and another for the footer when load-more is on: 10
            // rows give 12 or 11.
            return mAdapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Positions past the last row are the footer: with 10 rows, position 11.
            if (position > mAdapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            // Row positions are shifted by one for the header, so wrapper position 1 is the
            // wrapped adapter's position 0.
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header and footer holders always wrap the single header and footer views
                // created in the constructor.
                return new SimpleViewHolder(mHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFooter);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only row positions are bound, shifted back by one; the header and footer need no
            // binding.
            if (position > 0 && position <= mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
