/*
 * Binds the views of NotiDetailAct's layout to its fields, wires two click handlers and can clear
 * the fields again. inject looks up each id in source through the finder, casts the view to the
 * field's type and assigns it. The tvSend and rlShare views both send clicks to the activity's
 * OnClick, which tells them apart by view id. reset nulls the nine fields that inject set.
 */
package com.fenbevio.community.act;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevio.community.R;

public class NotiDetailAct$$ViewInjector<T extends com.fenbevio.community.act.NotiDetailAct> implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that names the quoted field when the id is absent
        // from source, so every id used here must exist in the layout.
        view = finder.findRequiredView(source, R.id.heImg, "field 'heImg'");
        target.heImg = finder.castView(view, R.id.heImg, "field 'heImg'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'OnClick'");
        target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a quick double tap on send sends one comment, not two.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.rcvComment, "field 'rcvComment'");
        target.rcvComment = finder.castView(view, R.id.rcvComment, "field 'rcvComment'");
        view = finder.findRequiredView(source, R.id.mySv, "field 'mySv'");
        target.mySv = finder.castView(view, R.id.mySv, "field 'mySv'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        // rlShare gets only a listener and no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rlShare, "method 'OnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // Clearing the fields releases the view references; the click listeners set in inject stay
        // attached to the views.
        target.heImg = null;
        target.type = null;
        target.title = null;
        target.content = null;
        target.etComment = null;
        target.tvSend = null;
        target.rcvComment = null;
        target.mySv = null;
        target.tvTime = null;
    }
}
