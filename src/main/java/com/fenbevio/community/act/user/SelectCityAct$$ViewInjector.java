/*
 * Binds the province list, the city panel, the city list and the province label of SelectCityAct
 * on inject, and nulls all four fields on reset. findRequiredView fails if any of the four ids is
 * missing from the layout.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

/**
 * Each view is looked up by id and then cast to the field's declared type. A layout view of a
 * different type would fail at the cast step.
 */
public class SelectCityAct$$ViewInjector<T extends com.fenbevio.community.act.user.SelectCityAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_selectProvince, "field 'lvSelectProvince'");
    target.lvSelectProvince = finder.castView(view, R.id.lv_selectProvince, "field 'lvSelectProvince'");
    view = finder.findRequiredView(source, R.id.ll_selectCity, "field 'llSelectCity'");
    target.llSelectCity = finder.castView(view, R.id.ll_selectCity, "field 'llSelectCity'");
    view = finder.findRequiredView(source, R.id.lv_selectCity, "field 'lvSelectCity'");
    target.lvSelectCity = finder.castView(view, R.id.lv_selectCity, "field 'lvSelectCity'");
    view = finder.findRequiredView(source, R.id.tv_selectProvince, "field 'tvSelectProvince'");
    target.tvSelectProvince = finder.castView(view, R.id.tv_selectProvince, "field 'tvSelectProvince'");
  }

  /**
   * reset only clears the field references; it does not touch the views themselves.
   */
  @Override public void reset(T target) {
    target.lvSelectProvince = null;
    target.llSelectCity = null;
    target.lvSelectCity = null;
    target.tvSelectProvince = null;
  }
}
