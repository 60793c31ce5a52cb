/*
 * Binds DataAct's avatar, name, phone, village, building and list views by resource id and routes
 * clicks on the header row to DataAct.onclick. Each lookup fails if the view is missing or has a
 * different type than the field. The click goes through Butter Knife's DebouncingOnClickListener,
 * which drops rapid repeat clicks.
 */
package com.fenbevio.community.act.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevio.community.R;
import com.fenbevio.tools.view.CircleImageView;
import com.leaf.library.widget.MyListView;

public class DataAct$$ViewInjector<T extends com.fenbevio.community.act.user.DataAct> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_hearIcon, "field 'ivHearIcon'");
    target.ivHearIcon = (CircleImageView) finder.castView(view, R.id.iv_hearIcon, "field 'ivHearIcon'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    target.tvPhoneNo = (TextView) finder.castView(view, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_villageName, "field 'tvVillageName'");
    target.tvVillageName = (TextView) finder.castView(view, R.id.tv_villageName, "field 'tvVillageName'");
    view = finder.findRequiredView(source, R.id.tv_buildingNo, "field 'tvBuildingNo'");
    target.tvBuildingNo = (TextView) finder.castView(view, R.id.tv_buildingNo, "field 'tvBuildingNo'");
    view = finder.findRequiredView(source, R.id.mlv, "field 'mlv'");
    target.mlv = (MyListView) finder.castView(view, R.id.mlv, "field 'mlv'");
    // The header row gets no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.rl_headIcon, "method 'onclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Clears the six view fields; the header row's click listener is left on the view.
   */
  @Override public void reset(T target) {
    target.ivHearIcon = null;
    target.tvUserName = null;
    target.tvPhoneNo = null;
    target.tvVillageName = null;
    target.tvBuildingNo = null;
    target.mlv = null;
  }
}
