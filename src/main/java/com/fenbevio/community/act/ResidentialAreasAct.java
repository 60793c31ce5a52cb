/*
 * Picks a residential community from those near the user. Tapping the location row starts the
 * shared location service, and the listener turns a usable fix into a coordinate query whose
 * results fill the list; choosing one opens AppCertificationAct with that community and closes
 * this screen. The tv_location label doubles as state: start_location means idle, stop_location
 * means locating, and every end of a locate sets it back. onStart registers the listener and
 * onStop unregisters it; the right button and the search entry lead to manual selection or to
 * search.
 */
package com.fenbevio.community.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fenbevio.community.MyApplication;
import com.fenbevio.community.R;
import com.fenbevio.community.act.user.AppCertificationAct;
import com.fenbevio.community.act.user.ManualSelectionAct;
import com.fenbevio.community.adapter.AreaAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.service.LocationService;
import com.fenbevio.tools.callback.OnItemClickListener;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择小区
 */
public class ResidentialAreasAct extends BaseAct {

    @InjectView(R.id.area_xrv)
    XRecyclerView area_xrv;
    @InjectView(R.id.rl_location)
    RelativeLayout rlLocation;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_searchVillage)
    TextView tvSearchVillage;
    private AreaAdp adapter;
    /**
     * Rows of the latest response; the item click reads its entries by index.
     */
    private List<VillageEntity> list;
    private LocationService locationService;
    /**
     * Community names in the same order as list, handed to the adapter for display.
     */
    private List<String> name;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_residentialareas);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("选择小区");
        setRight("手动选择", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ManualSelectionAct.class);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull refresh is off: the list fills only from a location query.
        area_xrv.setPullRefreshEnabled(false);
        area_xrv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Taken from the application object each time the screen starts, so this screen shares the
        // service with the rest of the app.
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        rlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while locating finds the label at stop_location and does nothing, so the
                // service is not started twice.
                if (tvLocation.getText().toString()
                        .equals(getString(R.string.start_location))) {
                    locationService.start();
                    tvLocation.setText(getString(R.string.stop_location));
                }
            }
        });
        tvSearchVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchVillageAct.class);
                // Finishing here means back from search does not return to this picker.
                finish();
            }
        });
    }

    /**
     *****************百度定位监听*********
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, network and offline fixes are usable; a usable fix sets the city as the
            // title and queries communities by its coordinates. Any other fix stops locating and
            // restores the label, so a later tap can locate again.
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                setTopTitle(bdLocation.getCity());
                // Latitude and longitude are turned into strings by concatenation with "".
                getQuartersList("" + bdLocation.getLatitude(), "" + bdLocation.getLongitude());
            } else {
                locationService.stop();
                tvLocation.setText(getString(R.string.start_location));
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart. Locating stops here, so the label is restored
        // for a tap on return.
        locationService.unregisterListener(mListener);
        locationService.stop();
        tvLocation.setText(getString(R.string.start_location));
    }

    private void getQuartersList(String latitude, String longitude) {
        // Replaced before the request, so after an error the old rows are no longer referenced
        // here.
        list = new ArrayList<>();
        RequestManager.getCommManager().getQuartersList(latitude, longitude,
                new ResultCallback<ResultBean<DataBean<VillageEntity>>>() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        // Both outcomes stop locating and reset the label, so the user can tap to
                        // locate again.
                        locationService.stop();
                        tvLocation.setText(getString(R.string.start_location));
                        MyToastUtils.showShortToast(ResidentialAreasAct.this, errorMsg);
                    }

                    @Override
                    public void onResponse(ResultBean<DataBean<VillageEntity>> response) {
                        locationService.stop();
                        tvLocation.setText(getString(R.string.start_location));
                        list = response.getData().getRows();
                        // A fresh name list for each response, so the answers to several fixes
                        // never pile up.
                        name = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            name.add(list.get(i).getQuartersName());
                        }
                        // Each response builds a new adapter and replaces the one shown before.
                        adapter = new AreaAdp(ResidentialAreasAct.this, name);
                        area_xrv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // position is lowered by one before indexing list: a click at
                                // position 1 passes entry 0.
                                bundle.putParcelable("quarter", list.get(position - 1));
                                openActivity(AppCertificationAct.class, bundle);
                                // This picker closes once the certification screen is opened.
                                finish();
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    }
                });
    }
}
