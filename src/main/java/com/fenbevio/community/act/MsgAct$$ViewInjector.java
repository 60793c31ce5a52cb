/*
 * Butter Knife binding for MsgAct: inject finds three required views in source (the swipe-menu
 * list plv, the empty-state layout ll_no_village_green and the tip text tv_tips), casts each one
 * and assigns it to the matching target field. reset sets all three fields back to null, so the
 * target keeps no view references.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenbevio.community.R;
import com.fenbevio.tools.view.swipemenulistview.SwipeMenuListView;

public class MsgAct$$ViewInjector<T extends MsgAct> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.plv, "field 'plv'");
        target.plv = (SwipeMenuListView) finder.castView(view, R.id.plv, "field 'plv'");
        view = finder.findRequiredView(source, R.id.ll_no_village_green, "field 'llNoVillageGreen'");
        target.llNoVillageGreen = (LinearLayout) finder.castView(view, R.id.ll_no_village_green, "field 'llNoVillageGreen'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    }

    @Override
    public void reset(T target) {
        target.plv = null;
        target.llNoVillageGreen = null;
        target.tvTips = null;
    }
}
