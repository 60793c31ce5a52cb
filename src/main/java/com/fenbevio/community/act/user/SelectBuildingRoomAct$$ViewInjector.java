/*
 * Binds the room ListView of SelectBuildingRoomAct to its field on inject and nulls it on reset.
 * findRequiredView fails if the layout has no R.id.lv_selectBuilding.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class SelectBuildingRoomAct$$ViewInjector<T extends com.fenbevio.community.act.user.SelectBuildingRoomAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_selectBuilding, "field 'lvSelectBuilding'");
    target.lvSelectBuilding = finder.castView(view, R.id.lv_selectBuilding, "field 'lvSelectBuilding'");
  }

  @Override public void reset(T target) {
    target.lvSelectBuilding = null;
  }
}
