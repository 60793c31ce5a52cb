/*
 * Binds the three views of the complaint screen into the fields of a ProposalAct. inject looks up
 * each id in source through the finder, which fails when a required view is absent, then casts the
 * view to the field's widget type and stores it.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class ProposalAct$$ViewInjector<T extends ProposalAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
    target.gvPhoto = (GridView) finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
  }

  /**
   * Sets the same three fields back to null, so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.etContent = null;
    target.gvPhoto = null;
    target.tvNumber = null;
  }
}
