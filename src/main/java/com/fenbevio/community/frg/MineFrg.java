/*
 * Shows the user's profile screen: an avatar, a name and a quarters label. The screen also routes
 * four tapped rows to other activities. initData fills the screen from UserDao and RequDao and
 * starts a findUserInfo request, whose response overwrites the name and avatar. Later updates
 * arrive as RqEvent posts on EventBus and as broadcasts whose action is VINAME. initData registers
 * with EventBus, and onStart registers the receiver; onDestroy undoes both. requ holds the stored
 * quarters entry, which onclick reads to choose a destination.
 */
package com.fenbevio.community.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.act.ResidentialAreasAct;
import com.fenbevio.community.act.WriteAct;
import com.fenbevio.community.act.user.AuthenticationAct;
import com.fenbevio.community.act.user.ChangeAct;
import com.fenbevio.community.act.user.DataAct;
import com.fenbevio.community.act.user.SettingAct;
import com.fenbevio.community.base.BaseFrg;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.User;
import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.event.RqEvent;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的
 *
 */
public class MineFrg extends BaseFrg {

    @InjectView(R.id.iv_headerIcon)
    CircleImageView ivHeaderIcon;
    @InjectView(R.id.tv_userName)
    TextView tvUserName;
    @InjectView(R.id.tvRq)
    TextView tvRq;

    /**
     * Set only from the first element of a successful findUserInfo response.
     */
    private User user;

    /**
     * Broadcast action the receiver listens for; an Intent sent with this action makes the screen
     * reload from local storage.
     */
    public static final String VINAME = "viname";

    /**
     * Each avatar load shows my_ava while loading, for an empty URI and on failure, and caches the
     * result in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.my_ava)
            .showImageForEmptyUri(R.mipmap.my_ava)
            .showImageOnFail(R.mipmap.my_ava)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * null when RequDao has no stored entry, which onclick treats as no quarters chosen.
     */
    private VillageEntity requ;
    private MyBroadCastReceiver receiver;
    private String nickName;
    private String icon;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_mine, null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The request returns later through its callback, so on screen the name and avatar end up
        // as whichever of the local values and the server response is applied last.
        findUserInfo(SpUtils.getUserId(getActivity().getApplicationContext()),
                SpUtils.getRequId(getActivity().getApplicationContext()));
        UserInfo userInfo = UserDao.getUser();
        if (userInfo != null) {
            nickName = userInfo.getNickName();
            icon = userInfo.getIcon();
        }
        // With no UserInfo or an empty nickname, the label keeps its layout text.
        if (!TextUtils.isEmpty(nickName)) {
            tvUserName.setText(nickName);
        }
        ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + icon, ivHeaderIcon, options);
        findRequDao();

    }

    /**
     * Re-reads requ and the label from RequDao. A null entry clears the label, but an entry with
     * an empty name leaves the previous text in place.
     */
    private void findRequDao() {
        requ = RequDao.findRequ();
        if (requ != null) {
            if (!TextUtils.isEmpty(requ.getQuartersName())) {
                tvRq.setText(requ.getQuartersName());
            }
        } else {
            tvRq.setText("");
        }
    }


    /**
     * EventBus calls this by its onEvent name after initData registers the fragment. Only the
     * label changes; requ keeps the value from the last findRequDao.
     */
    public void onEvent(RqEvent event) {
        tvRq.setText(event.villageEntity.getQuartersName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }

    }

    /**
     * 根据userId查询用户详细信息
     */
    private void findUserInfo(String userId, String requId) {
        RequestManager.getUserManager().findUserInfo(userId, requId, new ResultCallback<ResultBean<List<User>>>() {

            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(getActivity(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<List<User>> response) {
                List<User> data = response.getData();
                // An empty list leaves the locally loaded name and avatar in place; only the first
                // user is used.
                if (data.size() > 0) {
                    user = data.get(0);
                    String userName = user.getUserName();
                    // Unlike the local path in initData, an empty server name clears the label.
                    if (TextUtils.isEmpty(userName)) {
                        tvUserName.setText("");
                    } else {
                        tvUserName.setText(userName);
                    }
                    ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + user.getPath(), ivHeaderIcon, options);
                }
            }
        });
    }


    @OnClick({R.id.ll_data, R.id.rl_authentication, R.id.rl_change, R.id.rl_setting})
    void onclick(View v) {
        // Only the rl_change case puts anything in the bundle; ll_data passes it on empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_data://个人信息
                openActivity(DataAct.class, bundle);
                break;

            case R.id.rl_authentication://认证,判断小区类型

                // typeNo "0" opens WriteAct, any other number such as "2" opens AuthenticationAct,
                // and with no stored requ the user goes to ResidentialAreasAct.
                if (requ != null) {
                    if (Integer.parseInt(requ.getTypeNo()) == 0) {
                        //跳转申请认证
                        openActivity(WriteAct.class);
                    } else {
                        //跳转认证列表
                        openActivity(AuthenticationAct.class);
                    }
                } else {
                    openActivity(ResidentialAreasAct.class);
                }

                break;

            case R.id.rl_change:
                //跳转切换小区
                if (requ != null) {
                    if (!TextUtils.isEmpty(requ.getId())) {
                        bundle.putString("requId", requ.getId());
                    } else {
                        bundle.putString("requId", "");
                    }
                } else {
                    bundle.putString("requId", "");
                }
                openActivity(ChangeAct.class, bundle);
                break;

            case R.id.rl_setting:
                openActivity(SettingAct.class);
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second onStart from registering another receiver. onDestroy
        // resets the field, so the next onStart can register again.
        if (receiver == null) {
            receiver = new MyBroadCastReceiver();
            getActivity().registerReceiver(receiver, new IntentFilter(VINAME));
        }
    }

    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The avatar reloads only when the boolean "icon" extra is true, using the "icon_url"
            // extra as the path. The quarters label and name are re-read on every broadcast.
            if (intent.getBooleanExtra("icon", false)) {
                ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + intent.getStringExtra("icon_url"), ivHeaderIcon, options);
            }
            findRequDao();
            UserInfo user = UserDao.getUser();
            if (user != null) {
                nickName = user.getNickName();
                // An empty nickname leaves the current name on screen.
                if (!TextUtils.isEmpty(nickName)) {
                    tvUserName.setText(nickName);
                }
            }
        }
    }
}
