/*
 * Binds the views and click handlers of a ControlFrg from a source view. inject looks up four
 * views by id and stores them in the fragment's package-visible fields, then routes clicks on
 * rlShare and tvCode to the single target.onClick. reset undoes only the field part, so it should
 * run when the fragment's view is torn down.
 */
package com.fenbevio.community.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class ControlFrg$$ViewInjector<T extends com.fenbevio.community.frg.ControlFrg> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field or method being bound, so a lookup failure for
    // that id can name it.
    view = finder.findRequiredView(source, R.id.ivCode, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.ivCode, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.ll_noVillage, "field 'llNoVillage'");
    target.llNoVillage = finder.castView(view, R.id.ll_noVillage, "field 'llNoVillage'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ll_villageHave, "field 'llVillageHave'");
    target.llVillageHave = finder.castView(view, R.id.ll_villageHave, "field 'llVillageHave'");
    view = finder.findRequiredView(source, R.id.rlShare, "method 'onClick'");
    // Both listeners call the same onClick with the clicked view, and ControlFrg tells the two
    // apart by view id; the debouncing base class drops a repeated click that arrives before the
    // previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.ivCode = null;
    target.llNoVillage = null;
    target.tvTips = null;
    target.llVillageHave = null;
  }
}
