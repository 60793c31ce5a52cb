/*
 * Shows the rooms of one floor layer as a single-choice list. When a room is tapped, it broadcasts
 * the chosen floor, layer and room back under AppCertificationAct.FRMESSAGE. It then closes the
 * building and floor selection screens and itself. init reads the ids and names from the launching
 * intent, starts the room request and then attaches the click listener. The adapter and
 * villageList are filled only when the response arrives, and the click handler reads villageList
 * by row position, so list and villageList must keep the same order.
 */
package com.fenbevio.community.act.user;

import android.content.Intent;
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
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择房号页面
 */
public class SelectBuildingRoomAct extends BaseAct {
    @InjectView(R.id.lv_selectBuilding)
    ListView lvSelectBuilding;

    private SingleChoiceAdp singleChoiceAdp;
    private List<String> list = null;
    private List beSelectedData = new ArrayList<String>();
    private int checkedIndex = -1; // 当前选中的条目下标
    private HashMap<String, Boolean> status;
    private int checkedItemPosition;

    private String residentialQuartersId;//小区id
    private String floorId;//楼栋id
    private String floorName;//楼栋名称
    private String layerId;//楼层id
    private String layerName;//楼层名称
    private String roomName;//房间名称
    private String roomId;//房间id

    /**
     * Room entities from the server, in the same order as the names in list, so a ListView
     * position indexes both.
     */
    private List<VillageEntity> villageList;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_selectbuilding);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("选择房号");
        residentialQuartersId = getIntent().getStringExtra("residentialQuartersId");
        floorId = getIntent().getStringExtra("floorId");
        floorName = getIntent().getStringExtra("floorName");
        layerId = getIntent().getStringExtra("layerId");
        layerName = getIntent().getStringExtra("layerName");
        getRoomIds(layerId);
        initList();
    }

    private void initList() {
        lvSelectBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click can only happen once onResponse has set the adapter, so singleChoiceAdp
                // is non-null here.
                singleChoiceAdp.notifyDataSetChanged();
                // The position maps straight into villageList because onResponse built list from
                // it index by index. For example, row 2 shows villageList.get(2).getRoomName().
                roomId = villageList.get(position).getId();
                roomName = villageList.get(position).getRoomName();
                // The broadcast carries floor, layer and room ids and names, passed through from
                // the intent plus the tapped room. residentialQuartersId is read in init but not
                // sent.
                Intent intent = new Intent(AppCertificationAct.FRMESSAGE);
                intent.putExtra("floorId",floorId);
                intent.putExtra("floorName",floorName);
                intent.putExtra("layerId",layerId);
                intent.putExtra("layerName",layerName);
                intent.putExtra("roomId",roomId);
                intent.putExtra("roomName",roomName);
                sendBroadcast(intent);
                // Finishing the two earlier selection screens along with this one leaves none of
                // the selection chain open after a room is chosen.
                AppManager.getAppManager().finishActivity(SelectBuildingAct.class);
                AppManager.getAppManager().finishActivity(SelectBuildingFloorAct.class);
                finish();

            }
        });

    }

    /**
     * Only layerId filters the rooms, and the first two arguments are passed as null. If the
     * request fails, onError shows the message and the list stays empty.
     */
    private void getRoomIds(String layerId) {
        // Both lists start empty, so until the response arrives the ListView has no adapter and no
        // rows to click.
        list = new ArrayList<String>();
        villageList = new ArrayList<VillageEntity>();
        RequestManager.getCommManager().getFloorRoomList(null,null, layerId, new ResultCallback<ResultBean<List<VillageEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(SelectBuildingRoomAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<List<VillageEntity>> response) {
                // The server list replaces the placeholder, and the names are then copied into
                // list in the same order.
                villageList = response.getData();
                for (int i = 0; i < villageList.size(); i++) {
                    list.add(villageList.get(i).getRoomName());
                }
                // The adapter is created only here, after all names are collected, so it shows the
                // complete room list at once.
                singleChoiceAdp = new SingleChoiceAdp(SelectBuildingRoomAct.this, list);
                lvSelectBuilding.setAdapter(singleChoiceAdp);
                lvSelectBuilding.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                singleChoiceAdp.notifyDataSetChanged();
            }
        });
    }
}
