/*
 * Binds ForgetPwdAct's views for ButterKnife: inject finds four required EditTexts (phone, code,
 * password, confirmation) and the code-request TextView, storing each in the matching target
 * field. Both the code-request TextView and the submit view get debouncing click listeners that
 * call the same target.onClick, which then tells them apart by view id. reset nulls the five
 * stored fields.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class ForgetPwdAct$$ViewInjector<T extends ForgetPwdAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_regPhone, "field 'etRegPhone'");
    target.etRegPhone = finder.castView(view, R.id.et_regPhone, "field 'etRegPhone'");
    view = finder.findRequiredView(source, R.id.et_regCode, "field 'etRegCode'");
    target.etRegCode = finder.castView(view, R.id.et_regCode, "field 'etRegCode'");
    view = finder.findRequiredView(source, R.id.et_regPwd, "field 'etRegPwd'");
    target.etRegPwd = finder.castView(view, R.id.et_regPwd, "field 'etRegPwd'");
    view = finder.findRequiredView(source, R.id.et_regPwdConfirm, "field 'etRegPwdConfirm'");
    target.etRegPwdConfirm = finder.castView(view, R.id.et_regPwdConfirm, "field 'etRegPwdConfirm'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_regCode, "field 'tvRegCode' and method 'onClick'");
    target.tvRegCode = finder.castView(view, R.id.tv_regCode, "field 'tvRegCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The submit view is looked up only for its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_regiest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in inject stay on the views; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.etRegPhone = null;
    target.etRegCode = null;
    target.etRegPwd = null;
    target.etRegPwdConfirm = null;
    target.tvRegCode = null;
  }
}
