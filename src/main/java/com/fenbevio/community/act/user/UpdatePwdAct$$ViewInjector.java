/*
 * Binds the password screen's three input fields and its submit button onto an UpdatePwdAct
 * instance through ButterKnife's Finder, and clears the field references again in reset.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class UpdatePwdAct$$ViewInjector<T extends UpdatePwdAct> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception carrying the quoted description if the id is absent
    // from source, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_newPwd, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_newPwdConfirm, "field 'etNewPwdConfirm'");
    target.etNewPwdConfirm = finder.castView(view, R.id.et_newPwdConfirm, "field 'etNewPwdConfirm'");
    view = finder.findRequiredView(source, R.id.et_oldPwd, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_oldPwd, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.btn_modifyPwd, "method 'onclick'");
    // Clicks go through ButterKnife's debouncing listener to target.onclick; reset leaves this
    // listener attached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.etNewPassword = null;
    target.etNewPwdConfirm = null;
    target.etOldPassword = null;
  }
}
