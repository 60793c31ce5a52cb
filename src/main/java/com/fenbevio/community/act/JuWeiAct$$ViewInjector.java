/*
 * Butter Knife binding for JuWeiAct: inject finds the required view with id xrvJw in source, casts
 * it to XRecyclerView and stores it in the target's rcv field, and reset sets rcv back to null.
 */
package com.fenbevio.community.act;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevio.community.R;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

public class JuWeiAct$$ViewInjector<T extends JuWeiAct> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xrvJw, "field 'rcv'");
        target.rcv = (XRecyclerView) finder.castView(view, R.id.xrvJw, "field 'rcv'");
    }

    @Override
    public void reset(T target) {
        target.rcv = null;
    }
}
