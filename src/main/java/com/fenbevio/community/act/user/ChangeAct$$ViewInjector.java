/*
 * Binds ChangeAct's list and add-village button by resource id; each lookup fails if the view is
 * missing or has the wrong type. reset clears both references.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class ChangeAct$$ViewInjector<T extends com.fenbevio.community.act.user.ChangeAct> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_change, "field 'rvChange'");
    target.rvChange = (ListView) finder.castView(view, R.id.lv_change, "field 'rvChange'");
    view = finder.findRequiredView(source, R.id.btn_addVillage, "field 'btnAddVillage'");
    target.btnAddVillage = (Button) finder.castView(view, R.id.btn_addVillage, "field 'btnAddVillage'");
  }

  @Override public void reset(T target) {
    target.rvChange = null;
    target.btnAddVillage = null;
  }
}
