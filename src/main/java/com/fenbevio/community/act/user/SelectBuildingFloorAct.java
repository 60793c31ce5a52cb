/*
 * Second step of the choice: it lists the entries under the item chosen on SelectBuildingAct and
 * opens SelectBuildingRoomAct for the tapped one. init reads the residentialQuartersId, floorId
 * and floorName extras, requests entries by floorId, and attaches the click listener. The response
 * fills villageList and the shown names in one order. A tap forwards the three incoming values
 * plus the chosen entry's layer id and name.
 */
package com.fenbevio.community.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.adapter.SingleChoiceAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.tools.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择层号
 *
 */
public class SelectBuildingFloorAct extends BaseAct {

    @InjectView(R.id.lv_selectBuilding)
    ListView lvSelectBuilding;

    private List<String> list = null;

    private int checkedItemPosition;
    private SingleChoiceAdp singleChoiceAdp;
    private HashMap<String, Boolean> status;
    private List beSelectedData = new ArrayList();
    private int checkedIndex = -1;
    private List<VillageEntity> villageList;
    private String residentialQuartersId, floorId, floorName;
    @Override
    public void setLayout() {
        // Reuses SelectBuildingAct's layout, so the list id is the same one.
        setContentView(R.layout.act_selectbuilding);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        setTopTitle("\u9009\u62e9\u5c42\u53f7");
        // These three extras come from SelectBuildingAct's bundle and are passed on unchanged.
        residentialQuartersId = getIntent().getStringExtra("residentialQuartersId");
        floorId = getIntent().getStringExtra("floorId");
        floorName = getIntent().getStringExtra("floorName");
        getLayerIds(floorId);
        initList();
    }

    private void initList() {
        lvSelectBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleChoiceAdp.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("residentialQuartersId",residentialQuartersId);
                bundle.putCharSequence("floorId",floorId);
                bundle.putCharSequence("floorName",floorName);
                // position indexes villageList because list was built from it in the same order.
                bundle.putCharSequence("layerId",villageList.get(position).getId());
                bundle.putCharSequence("layerName",villageList.get(position).getLayerName());
                openActivity(SelectBuildingRoomAct.class, bundle);
            }
        });
    }

    private void getLayerIds(String floorId) {
        list = new ArrayList<>();
        villageList = new ArrayList<>();
        // Only the second filter is set, to the floorId received from SelectBuildingAct. Errors
        // leave the list empty.
        RequestManager.getCommManager().getFloorRoomList(null, floorId, null, new ResultCallback<ResultBean<List<VillageEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<List<VillageEntity>> response) {
                // Row i shows entry i's layer name.
                villageList = response.getData();
                for (int i = 0; i < villageList.size(); i++) {
                    list.add(villageList.get(i).getLayerName());
                }
                singleChoiceAdp = new SingleChoiceAdp(SelectBuildingFloorAct.this, list);
                lvSelectBuilding.setAdapter(singleChoiceAdp);
                // Single-choice mode is set after the adapter; the tap handler only refreshes the
                // adapter and navigates.
                lvSelectBuilding.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//单选模式
                singleChoiceAdp.notifyDataSetChanged();
            }
        });
    }
}
