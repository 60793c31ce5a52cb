/*
 * Binds the register screen's views into a RegisterAct instance and routes its two clickable text
 * views to the activity's OnClick. inject looks up each id in the source, casts it into the
 * matching field, and also sets a debouncing listener on tv_regCode and tv_regiest. reset nulls
 * every bound field. inject needs the layout to exist first, because findRequiredView fails when
 * an id is missing.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class RegisterAct$$ViewInjector<T extends com.fenbevio.community.act.user.RegisterAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, which appears in the failure message when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.et_regPhone, "field 'etRegPhone'");
    target.etRegPhone = finder.castView(view, R.id.et_regPhone, "field 'etRegPhone'");
    view = finder.findRequiredView(source, R.id.et_regCode, "field 'etRegCode'");
    target.etRegCode = finder.castView(view, R.id.et_regCode, "field 'etRegCode'");
    view = finder.findRequiredView(source, R.id.et_regPwd, "field 'etRegPwd'");
    target.etRegPwd = finder.castView(view, R.id.et_regPwd, "field 'etRegPwd'");
    view = finder.findRequiredView(source, R.id.et_regPwdConfirm, "field 'etRegPwdConfirm'");
    target.etRegPwdConfirm = finder.castView(view, R.id.et_regPwdConfirm, "field 'etRegPwdConfirm'");
    view = finder.findRequiredView(source, R.id.tv_regCode, "field 'tvRegCode' and method 'OnClick'");
    target.tvRegCode = finder.castView(view, R.id.tv_regCode, "field 'tvRegCode'");
    // Rapid repeat taps are debounced before they reach OnClick, which serves both views and tells
    // them apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regiest, "field 'tvRegiest' and method 'OnClick'");
    target.tvRegiest = finder.castView(view, R.id.tv_regiest, "field 'tvRegiest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.etRegPhone = null;
    target.etRegCode = null;
    target.etRegPwd = null;
    target.etRegPwdConfirm = null;
    target.tvRegCode = null;
    target.tvRegiest = null;
  }
}
