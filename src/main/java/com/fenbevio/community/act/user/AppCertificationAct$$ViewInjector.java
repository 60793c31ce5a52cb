/*
 * Binds six views of AppCertificationAct to fields and routes clicks on rl_select, send and
 * rlChange to its single onClick, which switches on the view id. Each listener is a
 * DebouncingOnClickListener, so a second click arriving before the main thread re-enables clicks
 * is dropped, which keeps a double tap on send from submitting twice. Each lookup is required and
 * throws if its id is missing from the layout.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class AppCertificationAct$$ViewInjector<T extends AppCertificationAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = (RelativeLayout) finder.castView(view, R.id.rl_select, "field 'rlSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viName, "field 'viName'");
    target.viName = (TextView) finder.castView(view, R.id.viName, "field 'viName'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = (Button) finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = (TextView) finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    // rlChange only gets a click listener and has no field, so reset below has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rlChange, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.rlSelect = null;
    target.viName = null;
    target.send = null;
    target.etName = null;
    target.etPhone = null;
    target.tvDetail = null;
  }
}
