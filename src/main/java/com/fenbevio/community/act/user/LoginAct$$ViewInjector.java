/*
 * Binds LoginAct's views and click handling. inject looks up each view by id in the source and
 * casts it into the matching field of the target activity. It also attaches debouncing click
 * listeners that all forward to the one OnClick method, which branches on the view id. reset
 * clears the view fields again but leaves the listeners in place. Because every lookup is
 * required, inject must run after the activity's layout is set.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class LoginAct$$ViewInjector<T extends com.fenbevio.community.act.user.LoginAct> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with its description text if the id is missing from the inflated
   * layout, so a layout without any of these ids stops injection at that lookup. target is final
   * because the anonymous listeners below capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'");
    target.tvPwd = finder.castView(view, R.id.tv_pwd, "field 'tvPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
    view = finder.findRequiredView(source, R.id.ll_codeLogin, "field 'llCodeLogin'");
    target.llCodeLogin = finder.castView(view, R.id.ll_codeLogin, "field 'llCodeLogin'");
    view = finder.findRequiredView(source, R.id.ll_pwdLogin, "field 'llPwdLogin'");
    target.llPwdLogin = finder.castView(view, R.id.ll_pwdLogin, "field 'llPwdLogin'");
    view = finder.findRequiredView(source, R.id.rl_pwdLogin, "field 'rlPwdLogin'");
    target.rlPwdLogin = finder.castView(view, R.id.rl_pwdLogin, "field 'rlPwdLogin'");
    // tv_sendCode is both stored as a field and wired to OnClick, so the same view found here also
    // gets the listener.
    view = finder.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'OnClick'");
    target.tvSendCode = finder.castView(view, R.id.tv_sendCode, "field 'tvSendCode'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    // These five ids are bound only for clicks. No field keeps them, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.ll_code, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pwd, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls only the eleven view fields set in inject; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.tvCode = null;
    target.ivCode = null;
    target.tvPwd = null;
    target.ivPwd = null;
    target.llCodeLogin = null;
    target.llPwdLogin = null;
    target.rlPwdLogin = null;
    target.tvSendCode = null;
  }
}
