/*
 * Butter Knife binding for MainAct: inject finds the required view main_rg in source, casts it to
 * RadioGroup and stores it in the target's main_rg field, and reset sets that field back to null.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class MainAct$$ViewInjector<T extends MainAct> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_rg, "field 'main_rg'");
        target.main_rg = (RadioGroup) finder.castView(view, R.id.main_rg, "field 'main_rg'");
    }

    @Override
    public void reset(T target) {
        target.main_rg = null;
    }
}
