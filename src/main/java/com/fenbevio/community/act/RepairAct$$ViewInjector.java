/*
 * Binds each view of the repair screen to its field on a RepairAct by resource id, and sends
 * clicks on four of those views to the target's OnClick. inject looks up each view with
 * findRequiredView and casts it with castView. For clickable views it also attaches a
 * DebouncingOnClickListener that passes the clicked view on. The description strings end up in the
 * error raised when a view is missing or has the wrong type. reset clears every field that inject
 * assigned.
 */
package com.fenbevio.community.act;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;
import com.fenbevio.community.view.FlowTagLayout;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

/**
 * T is bounded by RepairAct so the injector can write the activity's package-private fields and
 * call its package-private OnClick from the same package.
 */
public class RepairAct$$ViewInjector<T extends RepairAct> implements ButterKnife.Injector<T> {

    /**
     * Runs once the content view exists. Lookups run in a fixed sequence, and the first required
     * view not found stops the whole injection with an exception.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click binding, which is why the description
        // names both. The listener is attached to this view before the local variable is reused
        // for the next id.
        view = finder.findRequiredView(source, R.id.ll_repairClick, "field 'llRepairClick' and method 'OnClick'");
        target.llRepairClick = (LinearLayout) finder.castView(view, R.id.ll_repairClick, "field 'llRepairClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. A fast
        // double tap therefore reaches OnClick once, with the clicked view, so OnClick can switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_recordClick, "field 'llRecordClick' and method 'OnClick'");
        target.llRecordClick = (LinearLayout) finder.castView(view, R.id.ll_recordClick, "field 'llRecordClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These views are only displayed or read, so they are found and cast but get no listener.
        view = finder.findRequiredView(source, R.id.tv_repair, "field 'tvRepair'");
        target.tvRepair = (TextView) finder.castView(view, R.id.tv_repair, "field 'tvRepair'");
        view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
        target.tvRecord = (TextView) finder.castView(view, R.id.tv_record, "field 'tvRecord'");
        view = finder.findRequiredView(source, R.id.iv_repairClick, "field 'ivRepairClick'");
        target.ivRepairClick = (ImageView) finder.castView(view, R.id.iv_repairClick, "field 'ivRepairClick'");
        view = finder.findRequiredView(source, R.id.iv_recordClick, "field 'ivRecordClick'");
        target.ivRecordClick = (ImageView) finder.castView(view, R.id.iv_recordClick, "field 'ivRecordClick'");
        view = finder.findRequiredView(source, R.id.ll_repair, "field 'llRepair'");
        target.llRepair = (LinearLayout) finder.castView(view, R.id.ll_repair, "field 'llRepair'");
        view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
        target.rvRecord = (XRecyclerView) finder.castView(view, R.id.rv_record, "field 'rvRecord'");
        view = finder.findRequiredView(source, R.id.gvPhoto, "field 'gvPhoto'");
        target.gvPhoto = (GridView) finder.castView(view, R.id.gvPhoto, "field 'gvPhoto'");
        view = finder.findRequiredView(source, R.id.rl_selectTime, "field 'rlSelectTime' and method 'OnClick'");
        target.rlSelectTime = (RelativeLayout) finder.castView(view, R.id.rl_selectTime, "field 'rlSelectTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, R.id.etContent, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.gv_type, "field 'gvType'");
        target.gvType = (GridView) finder.castView(view, R.id.gv_type, "field 'gvType'");
        view = finder.findRequiredView(source, R.id.ftl_selectType, "field 'ftlSelectType'");
        target.ftlSelectType = (FlowTagLayout) finder.castView(view, R.id.ftl_selectType, "field 'ftlSelectType'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
        // btnSend is bound only for its click. RepairAct keeps no field for it, so there is
        // nothing to cast here or to clear in reset.
        view = finder.findRequiredView(source, R.id.btnSend, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Undoes inject's field writes so the activity stops referencing the views. Listeners already
     * attached to the views are not removed here.
     */
    @Override
    public void reset(T target) {
        target.llRepairClick = null;
        target.llRecordClick = null;
        target.tvRepair = null;
        target.tvRecord = null;
        target.ivRepairClick = null;
        target.ivRecordClick = null;
        target.llRepair = null;
        target.rvRecord = null;
        target.gvPhoto = null;
        target.rlSelectTime = null;
        target.etContent = null;
        target.tvNumber = null;
        target.gvType = null;
        target.ftlSelectType = null;
        target.tvTime = null;
    }
}
