/*
 * Binds the single recycler view of XunXiAct to its rcv field by id. ButterKnife's required lookup
 * throws if the view is absent, and reset clears the field again.
 */
package com.fenbevio.community.act;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevio.community.R;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

public class XunXiAct$$ViewInjector<T extends XunXiAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrvJw, "field 'rcv'");
    target.rcv = (XRecyclerView) finder.castView(view, R.id.xrvJw, "field 'rcv'");
  }

  @Override public void reset(T target) {
    target.rcv = null;
  }
}
