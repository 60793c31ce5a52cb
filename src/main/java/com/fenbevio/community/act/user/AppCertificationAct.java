/*
 * Collects a name, a phone number and a building, floor and room choice for the residential
 * quarter passed in under "quarter", then submits a certification request. The room choice arrives
 * as a broadcast on FRMESSAGE, which MyBoardCast copies into the id and name fields and shows in
 * tvDetail. Send validates the form, fills userEntity from those fields and the stored user id,
 * and passes isExist "1" when no nickname is stored. In that case a successful reply also saves
 * the typed name locally and broadcasts MineFrg.VINAME. Every success broadcasts HomeFrg.REQUARY,
 * closes this screen and opens MainAct.
 */
package com.fenbevio.community.act.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.act.ResidentialAreasAct;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.entity.UserRelationshipEntity;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.frg.HomeFrg;
import com.fenbevio.community.frg.MineFrg;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;

/**
 * 申请认证
 */

public class AppCertificationAct extends BaseAct {
    @InjectView(R.id.rl_select)
    RelativeLayout rlSelect;
    @InjectView(R.id.viName)
    TextView viName;
    @InjectView(R.id.send)
    Button send;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    private VillageEntity villageEntity;
    /**
     * These ids are set only by MyBoardCast and stay null until a selection broadcast arrives;
     * setEntity copies whatever they hold.
     */
    private String layerId, roomId, floorId;
    private String userName;
    private UserRelationshipEntity userEntity;
    /**
     * Action the receiver listens on; a sender must use it and supply the floorName, floorId,
     * layerId, layerName, roomId and roomName extras.
     */
    public final static String FRMESSAGE = "FRMsg";
    private MyBoardCast broadCast;
    private String floorName, layerName, roomName;
    @InjectView(R.id.tvDetail)
    TextView tvDetail;
    private UserInfo userInfo;
    private String nickName;
    private String phone;
    @Override
    public void setLayout() {
        setContentView(R.layout.act_appcertification);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("申请认证");
        //获取传过来的数据
        villageEntity = getIntent().getParcelableExtra("quarter");
        String viName = villageEntity.getQuartersName();
        if (!TextUtils.isEmpty(viName)) {
            this.viName.setText(viName+"");
        }
        userEntity = new UserRelationshipEntity();

        userInfo = UserDao.getUser();
        if(userInfo!=null){
            nickName = userInfo.getNickName();
            phone = userInfo.getUsername();
            MyLogUtils.info("保存的用户名+"+nickName );
            if (!TextUtils.isEmpty(nickName)) {
                etName.setText(nickName);
                // A stored nickname and username are shown read-only; whether a nickname exists
                // also decides the isExist flag sent on submit.
                etName.setEnabled(false);
            }
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
                etPhone.setEnabled(false);
            }
        }

    }

    @OnClick({R.id.rlChange, R.id.rl_select, R.id.send})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlChange:
                openActivity(ResidentialAreasAct.class);
                // Finishing here means the quarter chosen on the next screen starts a fresh
                // instance of this activity with a new intent.
                finish();
                break;
            case R.id.rl_select:
                Intent intent = new Intent(AppCertificationAct.this, SelectBuildingAct.class);
                // The extra is added before the id check, but an empty id only shows a toast and
                // the intent is never started.
                intent.putExtra("residentialQuartersId", villageEntity.getId());
                if (TextUtils.isEmpty(villageEntity.getId())) {
                    MyToastUtils.showShortToast(AppCertificationAct.this, "请确认小区是否已选");
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.send:
                if (isViable()) {
                    // With no stored nickname the trimmed text from etName is sent with flag "1",
                    // so "  Ann " becomes "Ann". Otherwise the stored nickname is sent with flag
                    // "0".
                    if(TextUtils.isEmpty(nickName)){
                        setEntity(userEntity);
                        userEntity.setUserName(etName.getText().toString().trim());
                        applyForCertification(userEntity, "1");
                        // Returning here keeps the nickname branch below from running and
                        // submitting a second request.
                        return;
                    }
                    setEntity(userEntity);
                    userEntity.setUserName(nickName);
                    applyForCertification(userEntity, "0");
                }
                break;
        }
    }

    private void applyForCertification(final UserRelationshipEntity entity, final String isExist) {
        MyLogUtils.info("用户名：" + entity.getUserName()
                + "，楼号：" + entity.getFloorId()
                + ",房号：" + entity.getRoomId()
                + ",层号：" + entity.getLayerId());

        RequestManager.getUserManager().applyForCertification(entity, entity.getUserName(), isExist, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(AppCertificationAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                // The chosen names are copied onto villageEntity only after the server accepts the
                // request.
                villageEntity.setFloorName(floorName);
                villageEntity.setLayerName(layerName);
                villageEntity.setRoomName(roomName);
                // The local user record is updated only when the name was typed, so the stored
                // nickname matches what was sent.
                if ("1".equals(isExist)) {
                    if (userInfo != null) {
                        userInfo.setNickName(entity.getUserName());
                        UserDao.updateUser(userInfo);
                    }
                    sendBroadcast(new Intent(MineFrg.VINAME));
                }
                MyToastUtils.showShortToast(AppCertificationAct.this, "申请成功，请等待审批完成");
                finish();
                openActivity(MainAct.class);
                // Sent after MainAct is opened so its home fragment can re-query with the new
                // application.
                Intent intent = new Intent(HomeFrg.REQUARY);
                sendBroadcast(intent);

            }
        });
    }

    /**
     * Copies the current floor, layer and room ids and uses the quarter id as requId. The user id
     * is set only when SpUtils holds a non-empty one, otherwise the entity keeps its earlier
     * value.
     */
    private void setEntity(UserRelationshipEntity entity) {
        entity.setFloorId(floorId);
        entity.setLayerId(layerId);
        entity.setRoomId(roomId);
        // 从sp中获取用户ID
        String userId = SpUtils.getUserId(getApplicationContext());
        if (!TextUtils.isEmpty(userId)) {
            entity.setUserId(userId);
        }
        entity.setRequId(villageEntity.getId());
    }

    private class MyBoardCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 将数据设置给tv
            floorName = intent.getStringExtra("floorName");
            floorId = intent.getStringExtra("floorId");
            layerId = intent.getStringExtra("layerId");
            layerName = intent.getStringExtra("layerName");
            roomId = intent.getStringExtra("roomId");
            roomName = intent.getStringExtra("roomName");
            // Java string concatenation turns a missing extra into the text "null", so any
            // received broadcast leaves tvDetail non-empty.
            tvDetail.setText(floorName+layerName+roomName+"");
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registered once and unregistered only in onDestroy, so selection broadcasts still arrive
        // while SelectBuildingAct covers this screen and the activity is stopped.
        if (broadCast == null) {
            broadCast = new MyBoardCast();
            registerReceiver(broadCast, new IntentFilter(FRMESSAGE));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadCast != null) {
            unregisterReceiver(broadCast);
            broadCast = null;

        }
    }

    /**
     * Checks name, then quarter, then room detail, and toasts only the first empty one. It returns
     * true only when all three are non-empty; the phone number is not checked.
     */
    private boolean isViable() {
        boolean isViable = false;
        // Stores the trimmed name in userName, but the send branch reads etName again instead of
        // using this field.
        userName = etName.getText().toString().trim();
        String viName = this.viName.getText().toString().trim();
        String tvDetail = this.tvDetail.getText().toString().trim();

        if (TextUtils.isEmpty(userName))
            MyToastUtils.showShortToast(AppCertificationAct.this, "请输入您的姓名");
        else if (TextUtils.isEmpty(viName))
            MyToastUtils.showShortToast(AppCertificationAct.this, "请确认小区");
        else if (TextUtils.isEmpty(tvDetail))
            MyToastUtils.showShortToast(AppCertificationAct.this, "请确认楼号房号");
        else {
            isViable = true;
        }
        return isViable;
    }
}
