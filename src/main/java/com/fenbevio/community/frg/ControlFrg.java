/*
 * Shows whether the user's chosen village has been approved, along with a QR code built from the
 * user id, requ id and current time as JSON. findDao reads the stored village record, toggles the
 * "no village" and "village approved" layouts and regenerates the QR. It runs from initData and
 * again whenever a broadcast with the RETRIEVE action arrives. The receiver is registered in
 * onStart and unregistered in onDestroy. Clicks either open the share screen with the current code
 * string or regenerate the code behind a 500 ms progress dialog.
 */
package com.fenbevio.community.frg;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.act.ShareDialogAct;
import com.fenbevio.community.base.BaseFrg;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.CodeBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.GsonUtils;

public class ControlFrg extends BaseFrg {
    @InjectView(R.id.ivCode)
    ImageView ivCode;
    @InjectView(R.id.ll_noVillage)
    LinearLayout llNoVillage;
    @InjectView(R.id.tv_tips)
    TextView tvTips;
    @InjectView(R.id.ll_villageHave)
    LinearLayout llVillageHave;
    /**
     * JSON last encoded into the QR; sent to the share screen, so it always matches the image
     * shown.
     */
    private String codeString;
    /**
     * 缓存分享图
     */
    public static Bitmap shareBitmap;
    /**
     * Created in initData; it must exist before tvCode can be clicked.
     */
    ProgressDialog progressDialog;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_control, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here rather than in the field initializer because it needs the fragment's
        // context.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在生成...");
        findDao();
    }
    /**
     * Sending a broadcast with this action makes any started ControlFrg re-run findDao.
     */
    public static final String RETRIEVE = "retrieve";
    private RetrieveBroadcast retrieveBroadcast;
    /**
     * 收到刷新广播后重新查询小区状态
     */
    private class RetrieveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            findDao();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second onStart from registering a duplicate receiver; the
        // receiver stays registered through onStop.
        if (retrieveBroadcast == null) {
            retrieveBroadcast = new RetrieveBroadcast();
            getActivity().registerReceiver(retrieveBroadcast, new IntentFilter(RETRIEVE));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is not reset to null after unregistering.
        if (retrieveBroadcast != null) {
            getActivity().unregisterReceiver(retrieveBroadcast);
        }
    }

    /**
     * 查询是否已经选过小区
     */
    private void findDao() {
        // A null record means no village has been chosen, which shows the tip pointing the user to
        // the home page.
        VillageEntity requ = RequDao.findRequ();
        if (requ != null) {
            String typeNo = requ.getTypeNo();
            // An empty typeNo, or a value other than 0, 1 or 2, leaves both layouts as they were;
            // the QR below is still regenerated.
            if (!TextUtils.isEmpty(typeNo)) {
                //0,审核中
                if (Integer.valueOf(typeNo) == 0) {
                    // Example: typeNo "0" hides the approved layout and shows "Please wait for
                    // approval to complete".
                    llVillageHave.setVisibility(View.GONE);
                    llNoVillage.setVisibility(View.VISIBLE);
                    tvTips.setText("请等待审批完成");
                } else if (Integer.valueOf(typeNo) == 2) {
                    //审核未通过
                    llVillageHave.setVisibility(View.GONE);
                    llNoVillage.setVisibility(View.VISIBLE);
                    tvTips.setText("审核未通过，请重新申请");
                } else if (Integer.valueOf(typeNo) == 1) {
                    //审核通过
                    llVillageHave.setVisibility(View.VISIBLE);
                    llNoVillage.setVisibility(View.GONE);
                }
            }
        }else{
            tvTips.setText("请去首页选择小区....");
            llVillageHave.setVisibility(View.GONE);
            llNoVillage.setVisibility(View.VISIBLE);
        }

        //生成二维码
        codeString = getCodeContent();
        // Each call encodes a fresh creation time, so the bitmap differs from the previous one. It
        // is kept in a static field shared by all instances.
        shareBitmap = CommUtils.createQRImage(codeString);
        ivCode.setImageBitmap(shareBitmap);
    }

    @OnClick({R.id.rlShare, R.id.tvCode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlShare:
                //分享
                Bundle bundle = new Bundle();
                // The share screen receives the JSON text under "image", not the bitmap.
                bundle.putInt("type", 0);
                bundle.putString("image", codeString);
                openActivity(ShareDialogAct.class, bundle);
                break;
            case R.id.tvCode:
                //刷新二维码
                progressDialog.show();
                // The Handler is bound to the calling thread's looper, so the UI updates run on
                // that thread after at least 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        codeString = getCodeContent();
                        shareBitmap = CommUtils.createQRImage(codeString);
                        ivCode.setImageBitmap(shareBitmap);
                    }
                }, 500);

                break;
        }
    }

    /**
     * Reads the ids from SpUtils each time, so a changed user or requ id shows up on the next
     * refresh.
     */
    private String getCodeContent() {
        CodeBean codeBean = new CodeBean();
        codeBean.setUserId(SpUtils.getUserId(getActivity()));
        codeBean.setRqId(SpUtils.getRequId(getActivity()));
        codeBean.setCreateTime(CommUtils.getCurrentTime());
        return GsonUtils.bean2Json(codeBean);
    }
}
