/*
 * Advances the pager on a handler every cyclesTime ms while auto is on, wrapping from the last
 * page back to the first. Each setting change, attach and detach removes the pending tick before
 * anything new is posted, so at most one tick is queued.
 */
package com.fenbevio.community.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播 ViewPager：setAuto(true) 后每隔 cyclesTime 毫秒翻到下一页，最后一页之后回到第一页。
 * 页码即适配器的真实位置。
 */
public class LoopViewPager extends ViewPager {
    private boolean auto;
    private long cyclesTime = 5000L;
    private Handler handler = new Handler();
    private Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With zero or one page nothing moves, but the tick still reschedules itself.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= adapter.getCount() ? 0 : next);
            }
            // Reposts after every tick, regardless of the current page; only restart and detach
            // remove it.
            handler.postDelayed(this, cyclesTime);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        // Turning auto off still cancels the pending tick through restart.
        restart();
    }

    public void setCyclesTime(long cyclesTime) {
        this.cyclesTime = cyclesTime;
        restart();
    }

    private void restart() {
        handler.removeCallbacks(loopRunnable);
        if (auto) {
            handler.postDelayed(loopRunnable, cyclesTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop when the view returns to a window, because detaching removed the
        // pending tick.
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
