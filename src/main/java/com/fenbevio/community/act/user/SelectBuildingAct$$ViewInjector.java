/*
 * Binds the list view with id lv_selectBuilding into SelectBuildingAct's lvSelectBuilding field,
 * failing if the id is missing; reset clears that field.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class SelectBuildingAct$$ViewInjector<T extends com.fenbevio.community.act.user.SelectBuildingAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_selectBuilding, "field 'lvSelectBuilding'");
    target.lvSelectBuilding = finder.castView(view, R.id.lv_selectBuilding, "field 'lvSelectBuilding'");
  }

  @Override public void reset(T target) {
    target.lvSelectBuilding = null;
  }
}
