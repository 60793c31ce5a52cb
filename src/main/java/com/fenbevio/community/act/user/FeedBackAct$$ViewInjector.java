/*
 * Binds FeedBackAct's views for ButterKnife: inject looks up the required feedback EditText and
 * commit button in the source and stores the EditText in the target's field. It routes the
 * button's clicks to target.onclick through a debouncing listener, and reset clears the stored
 * field.
 */
package com.fenbevio.community.act.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;

public class FeedBackAct$$ViewInjector<T extends FeedBackAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.et_feedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.etFeedback = null;
  }
}
