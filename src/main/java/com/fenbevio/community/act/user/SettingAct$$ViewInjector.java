/*
 * Wires SettingAct's views on inject. Four rows get both a field and a click listener, tvPhone
 * gets only a field, and the check-upgrade row and the logout button get only a listener. Every
 * listener forwards the clicked view to target.onClick, which switches on its id. reset nulls the
 * five fields.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class SettingAct$$ViewInjector<T extends com.fenbevio.community.act.user.SettingAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_updatePwd, "field 'rlUpdatePwd' and method 'onClick'");
    target.rlUpdatePwd = finder.castView(view, R.id.rl_updatePwd, "field 'rlUpdatePwd'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after one it just
    // handled, which guards against double-opening screens or dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rlPhone, "field 'rlPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvPhone has no listener; taps reach onClick through its parent row rlPhone instead.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    // This row and the logout button have no matching field, so they are looked up only to attach
    // the listener.
    view = finder.findRequiredView(source, R.id.rl_checkUpgrade, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.rlUpdatePwd = null;
    target.rlFeedback = null;
    target.rlAbout = null;
    target.rlPhone = null;
    target.tvPhone = null;
  }
}
