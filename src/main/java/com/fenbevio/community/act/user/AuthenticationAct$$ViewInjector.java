/*
 * Binds the ListView of AuthenticationAct to its lvAuthentication field by id. The required lookup
 * throws when the id is absent, and reset clears the field to null.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class AuthenticationAct$$ViewInjector<T extends AuthenticationAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_authentication, "field 'lvAuthentication'");
    target.lvAuthentication = (ListView) finder.castView(view, R.id.lv_authentication, "field 'lvAuthentication'");
  }

  @Override public void reset(T target) {
    target.lvAuthentication = null;
  }
}
