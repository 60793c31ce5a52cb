/*
 * Binds ManualSelectionAct's three selection text views into its fields. Clicks on the city, town
 * and village rows and on the confirm button go through debouncing listeners to its single onClick
 * method. Every lookup is required, so the layout must contain all seven ids. reset clears only
 * the three text view fields.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class ManualSelectionAct$$ViewInjector<T extends com.fenbevio.community.act.user.ManualSelectionAct> implements ButterKnife.Injector<T> {
  /**
   * target is final because the four listeners capture it and call onClick, which branches on the
   * clicked view's id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selectProvince, "field 'tvSelectProvince'");
    target.tvSelectProvince = finder.castView(view, R.id.tv_selectProvince, "field 'tvSelectProvince'");
    view = finder.findRequiredView(source, R.id.tv_selectTown, "field 'tvSelectTown'");
    target.tvSelectTown = finder.castView(view, R.id.tv_selectTown, "field 'tvSelectTown'");
    view = finder.findRequiredView(source, R.id.tv_selectVillage, "field 'tvSelectVillage'");
    target.tvSelectVillage = finder.castView(view, R.id.tv_selectVillage, "field 'tvSelectVillage'");
    view = finder.findRequiredView(source, R.id.rl_selectCity, "method 'onClick'");
    // Debouncing drops clicks that follow one another in quick succession, so a double tap opens a
    // single dialog or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_selectTown, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_selectVillage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Leaves the click listeners attached; only the stored text view references are dropped.
   */
  @Override public void reset(T target) {
    target.tvSelectProvince = null;
    target.tvSelectTown = null;
    target.tvSelectVillage = null;
  }
}
