/*
 * Binds the four text fields of NoticeDetailAct to their views and sends rlShare clicks to the
 * activity's onClick; reset clears those four fields again.
 */
package com.fenbevio.community.act;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class NoticeDetailAct$$ViewInjector<T extends com.fenbevio.community.act.NoticeDetailAct> implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field names differ from the ids: title is tv_ggTitle and time is tv_ggTime. A
        // missing id makes findRequiredView throw an exception that names the field.
        view = finder.findRequiredView(source, R.id.tv_ggTitle, "field 'title'");
        target.title = finder.castView(view, R.id.tv_ggTitle, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_ggContent, "field 'content'");
        target.content = finder.castView(view, R.id.tv_ggContent, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_ggTime, "field 'time'");
        target.time = finder.castView(view, R.id.tv_ggTime, "field 'time'");
        view = finder.findRequiredView(source, R.id.tv_createPerson, "field 'tvCreatePerson'");
        target.tvCreatePerson = finder.castView(view, R.id.tv_createPerson, "field 'tvCreatePerson'");
        view = finder.findRequiredView(source, R.id.rlShare, "method 'onClick'");
        // The debouncing listener drops repeat clicks until it re-enables itself, so a quick
        // double tap opens the share screen once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // rlShare has no field, so only its listener stays in place after reset.
        target.title = null;
        target.content = null;
        target.time = null;
        target.tvCreatePerson = null;
    }
}
