/*
 * Binds the result list and the search field into a SearchVillageAct. inject finds each id in
 * source through the finder, which fails when the view is absent, and casts it; reset clears both
 * fields to null.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class SearchVillageAct$$ViewInjector<T extends SearchVillageAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_searchResult, "field 'lvSearchResult'");
    target.lvSearchResult = (ListView) finder.castView(view, R.id.lv_searchResult, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override public void reset(T target) {
    target.lvSearchResult = null;
    target.etSearch = null;
  }
}
