/*
 * Binds MineFrg's three view fields and its onclick handler to views found by id in source. inject
 * looks up and casts each field's view, then gives four clickable views listeners that all forward
 * to the same target.onclick. reset later clears the three fields.
 */
package com.fenbevio.community.frg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class MineFrg$$ViewInjector<T extends MineFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source; the quoted text names the member
    // in that failure message.
    view = finder.findRequiredView(source, R.id.iv_headerIcon, "field 'ivHeaderIcon'");
    target.ivHeaderIcon = finder.castView(view, R.id.iv_headerIcon, "field 'ivHeaderIcon'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvRq, "field 'tvRq'");
    target.tvRq = finder.castView(view, R.id.tvRq, "field 'tvRq'");
    // Each listener passes the clicked view to onclick, so MineFrg tells the four views apart by
    // their ids.
    view = finder.findRequiredView(source, R.id.ll_data, "method 'onclick'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap opens one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_authentication, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_change, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_setting, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the three fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.ivHeaderIcon = null;
    target.tvUserName = null;
    target.tvRq = null;
  }
}
