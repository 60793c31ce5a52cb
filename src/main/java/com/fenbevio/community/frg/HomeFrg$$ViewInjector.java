/*
 * Binds HomeFrg's view fields from the inflated layout and sends clicks on three views to its
 * single OnClick handler, which tells them apart by view id. inject must run after the layout
 * exists, because each lookup uses findRequiredView, which fails when an id is missing. reset then
 * nulls the six fields so the fragment no longer refers to the old views.
 */
package com.fenbevio.community.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;
import com.fenbevio.community.view.LoopViewPager;
import com.fenbevio.community.view.MyGridView;

public class HomeFrg$$ViewInjector<T extends HomeFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_home, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_home, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'll_point'");
    target.ll_point = finder.castView(view, R.id.ll_point, "field 'll_point'");
    view = finder.findRequiredView(source, R.id.home_mgv, "field 'home_mgv'");
    target.home_mgv = finder.castView(view, R.id.home_mgv, "field 'home_mgv'");
    view = finder.findRequiredView(source, R.id.tv_home_xq, "field 'tvHomeXq' and method 'OnClick'");
    target.tvHomeXq = finder.castView(view, R.id.tv_home_xq, "field 'tvHomeXq'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches OnClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_apply, "field 'rlApply' and method 'OnClick'");
    target.rlApply = finder.castView(view, R.id.rl_apply, "field 'rlApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // rl_home_msg is looked up only for its click; no field holds it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_home_msg, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.vpMain = null;
    target.ll_point = null;
    target.home_mgv = null;
    target.tvHomeXq = null;
    target.rlApply = null;
    target.tvApply = null;
  }
}
