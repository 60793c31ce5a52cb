/*
 * Binds the version text view of AboutAct to its tvVersionCode field by id. The required lookup
 * fails if the layout lacks that id, and reset sets the field back to null.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class AboutAct$$ViewInjector<T extends AboutAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_versionCode, "field 'tvVersionCode'");
    target.tvVersionCode = (TextView) finder.castView(view, R.id.tv_versionCode, "field 'tvVersionCode'");
  }

  @Override public void reset(T target) {
    target.tvVersionCode = null;
  }
}
