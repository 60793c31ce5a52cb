/*
 * Settings screen that routes each row tap in onClick to a screen, a dialog or an action. init
 * starts the update helper and, when a stored requ id exists, fetches the property phone number
 * into tvPhone. The call row later reads its number back from tvPhone, so that text view is the
 * only place the fetched number is kept. Logout first asks the server. Only on success does it
 * clear the push alias, the stored ids and the local requ record, then return to LoginAct and
 * close MainAct and itself.
 */
package com.fenbevio.community.act.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenbevio.community.R;
import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.User;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.community.util.UpdateUtils;
import com.fenbevio.community.view.MySelfSheetDialog;
import com.fenbevio.tools.AppManager;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 功能：设置界面
 */
public class SettingAct extends BaseAct {
    @InjectView(R.id.rl_updatePwd)
    RelativeLayout rlUpdatePwd;
    @InjectView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @InjectView(R.id.rl_about)
    RelativeLayout rlAbout;
    @InjectView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    /**
     * Created in init and used only by the check-upgrade row.
     */
    private UpdateUtils updateUtils;
    /**
     * Replaced by the rows of the phone response; only the first row is read.
     */
    private List<User> phoneList;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_setting);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("设置");
        updateUtils = new UpdateUtils();
        RequDao.findRequ();
        // With a null or empty id no request is made, and tvPhone keeps its layout text.
        String requId = SpUtils.getRequId(getApplicationContext());
        if (!TextUtils.isEmpty(requId)) {
            getPhone(requId);
        }
    }

    @OnClick({R.id.rl_updatePwd, R.id.rl_feedback, R.id.rl_about, R.id.rl_checkUpgrade, R.id.btn_logout, R.id.rlPhone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_updatePwd://修改密码
                openActivity(UpdatePwdAct.class);
                break;
            case R.id.rl_feedback://意见反馈
                openActivity(FeedBackAct.class);
                break;
            case R.id.rlPhone://物业电话
                // The number comes from tvPhone, so a failed or empty phone response leads here to
                // the toast.
                if (TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
                    MyToastUtils.showShortToast(SettingAct.this, "暂时没有物业的联系方式！");
                } else {

                    final MyAlertDialog dialog = new MyAlertDialog(SettingAct.this);
                    dialog.builder()
                            .setTitle("提示")
                            .setMsg("确认拨打电话吗？")
                            .setPositiveButton("拨打", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // ACTION_CALL places the call directly rather than opening the
                                    // dialer, which on Android needs the CALL_PHONE permission.
                                    // The number is re-read from tvPhone at the moment of the tap.
                                    Intent phoneintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                                    startActivity(phoneintent);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                break;
            case R.id.rl_about://关于
                openActivity(AboutAct.class);
                break;
            case R.id.rl_checkUpgrade://检查更新
                // The installed version code is handed to UpdateUtils.toVersion, which does the
                // check.
                updateUtils.toVersion(SettingAct.this, CommUtils.getVersionCode(SettingAct.this), 0);
                break;
            case R.id.btn_logout://退出登录
                // The sheet offers a single "退出" item. Closing it without choosing the item leaves
                // the user logged in.
                new MySelfSheetDialog(SettingAct.this).builder()
                        .setTitle("确认退出吗？")
                        .addSheetItem("退出", MySelfSheetDialog.SheetItemColor.Blue, new MySelfSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Local logout steps run only in onResponse. If the request fails,
                                // onError shows the message and all stored ids stay in place.
                                RequestManager.getUserManager().logout(new ResultCallback<String>() {
                                    @Override
                                    public void onError(int status, String errorMsg) {
                                        MyToastUtils.showShortToast(SettingAct.this, errorMsg);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The alias is replaced with an empty string, and the
                                        // callback result is ignored.
                                        JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {

                                            }
                                        });
                                        // Clearing the requ id means a later init on this screen
                                        // finds none and skips the phone request.
                                        SpUtils.clearUserId(getApplicationContext());
                                        SpUtils.clearRequId(getApplicationContext());
                                        RequDao.deleteRq();
                                        // LoginAct is started before MainAct and this screen are
                                        // finished.
                                        openActivity(LoginAct.class);
                                        AppManager.getAppManager().finishActivity(MainAct.class);
                                        finish();
                                    }
                                });
                            }
                        }).show();
                break;
        }
    }

    /**
     * Fetches the property contacts for the given id and shows the first row's telephoneNo in
     * tvPhone. Errors are silently ignored, and an empty, null or null-first list leaves tvPhone
     * unchanged.
     */
    private void getPhone(String xiaoquId) {
        phoneList = new ArrayList<>();
        RequestManager.getCommManager().getPhone(xiaoquId, new ResultCallback<ResultBean<DataBean<User>>>() {
            @Override
            public void onError(int status, String errorMsg) {

            }

            @Override
            public void onResponse(ResultBean<DataBean<User>> response) {
                phoneList = response.getData().getRows();
                if (phoneList == null || phoneList.size() <= 0 || phoneList.get(0)==null) {

                } else {
                    // A first row with a blank number clears tvPhone. For example, rows [("123"),
                    // ("456")] show "123", while rows [("")] show "", after which the call row
                    // shows the no-contact toast.
                    if (!TextUtils.isEmpty(phoneList.get(0).getTelephoneNo())) {
                        tvPhone.setText(phoneList.get(0).getTelephoneNo());
                    } else {
                        tvPhone.setText("");
                    }
                }
            }
        });
    }
}
