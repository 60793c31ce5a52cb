/*
 * First step of picking a building: it shows the buildings of one residential quarter as a
 * single-choice list and opens SelectBuildingFloorAct for the tapped one. init reads the quarter
 * id from the intent, starts the request and attaches the click listener. The response fills
 * villageList and the name list in the same order, so row positions match villageList indexes. A
 * tap passes the quarter id plus the building's name and id to the next screen.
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
 * 选择楼号
 *
 */
public class SelectBuildingAct extends BaseAct {

    @InjectView(R.id.lv_selectBuilding)
    ListView lvSelectBuilding;

    /**
     * Display names built from villageList in the same order and handed to the adapter.
     */
    private List<String> list = null;

    private int checkedItemPosition;
    private SingleChoiceAdp singleChoiceAdp;
    private HashMap<String, Boolean> status;
    private List beSelectedData = new ArrayList();
    private int checkedIndex = -1;
    private List<VillageEntity> villageList;
    private String residentialQuartersId;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_selectbuilding);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers this screen in AppManager's activity list.
        AppManager.getAppManager().addActivity(this);
        setTopTitle("\u9009\u62e9\u697c\u53f7");
        // Null if the launching intent lacks the extra; it is sent to the request as is.
        residentialQuartersId = getIntent().getStringExtra("residentialQuartersId");
        getFloorIds(residentialQuartersId);
        initList();
    }

    private void initList() {
        // Rows exist only after the response sets the adapter, so singleChoiceAdp and villageList
        // are filled when a tap arrives, and position indexes villageList directly.
        lvSelectBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleChoiceAdp.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("residentialQuartersId",residentialQuartersId);
                // The floorName and floorId extras carry this entry's name and id to
                // SelectBuildingFloorAct.
                bundle.putCharSequence("floorName",villageList.get(position).getFloorName());
                bundle.putCharSequence("floorId",villageList.get(position).getId());
                openActivity(SelectBuildingFloorAct.class, bundle);
            }
        });
    }

    private void getFloorIds(String ResidentialQuartersId) {
        list = new ArrayList<>();
        villageList = new ArrayList<>();
        // Only the first filter argument is set here, while the next screen sets only the second.
        // Errors are ignored and the list stays empty.
        RequestManager.getCommManager().getFloorRoomList(ResidentialQuartersId, null, null, new ResultCallback<ResultBean<List<VillageEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<List<VillageEntity>> response) {
                // Replaces the empty list made above, so row i shows entry i's floor name.
                villageList = response.getData();
                for (int i = 0; i < villageList.size(); i++) {
                    list.add(villageList.get(i).getFloorName());
                }
                singleChoiceAdp = new SingleChoiceAdp(SelectBuildingAct.this, list);
                lvSelectBuilding.setAdapter(singleChoiceAdp);
                lvSelectBuilding.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//单选模式
                singleChoiceAdp.notifyDataSetChanged();
            }
        });
    }
}
