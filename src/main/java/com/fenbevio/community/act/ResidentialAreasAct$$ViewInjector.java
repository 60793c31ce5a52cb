/*
 * Binds the four views of the community picker into the fields of a ResidentialAreasAct: the
 * result list, the location row with its label, and the search entry. inject finds each id in
 * source through the finder, which fails when a required view is absent, and casts it to the
 * field's type.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

public class ResidentialAreasAct$$ViewInjector<T extends ResidentialAreasAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_xrv, "field 'area_xrv'");
    target.area_xrv = (XRecyclerView) finder.castView(view, R.id.area_xrv, "field 'area_xrv'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_searchVillage, "field 'tvSearchVillage'");
    target.tvSearchVillage = (TextView) finder.castView(view, R.id.tv_searchVillage, "field 'tvSearchVillage'");
  }

  /**
   * Clears all four bound fields to null, so the target no longer holds references to its views.
   */
  @Override public void reset(T target) {
    target.area_xrv = null;
    target.rlLocation = null;
    target.tvLocation = null;
    target.tvSearchVillage = null;
  }
}
