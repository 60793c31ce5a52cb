/*
 * Loads the certification applications for the stored user id and shows them in a ListView through
 * AuthenticationAdp. When rows exist, the right title button toggles an edit mode that is passed
 * to the adapter. The list reloads whenever the adapter reports a change through its UpdateAuth
 * callback, and whenever a broadcast with action UPDATE arrives, through the receiver registered
 * in onStart.
 */
package com.fenbevio.community.act.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.adapter.AuthenticationAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.UserRelationshipEntity;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationAct extends BaseAct {
    @InjectView(R.id.lv_authentication)
    ListView lvAuthentication;
    private List<UserRelationshipEntity> list;
    private AuthenticationAdp adapter;
    /**
     * Tracks edit mode: true makes the adapter get mode 0 and false makes it get -1; an updateAuth
     * reload always resets it to false.
     */
    private boolean isDelete =false;
    private MyBroadCastReceiver receiver;
    /**
     * Broadcast action that triggers a reload; any screen can send it to refresh this list.
     */
    public static final String UPDATE = "msg_update";

    @Override
    public void setLayout() {
        setContentView(R.layout.act_authentication);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("认证");
        String userId = SpUtils.getUserId(getApplicationContext());
        getApplyList(userId);
    }

    private void getApplyList(String ownerId){
        // Replaced by the response rows on success; on error the adapter keeps showing the rows it
        // already had.
        list = new ArrayList<>();

        RequestManager.getUserManager().applyList(ownerId, new ResultCallback<ResultBean<DataBean<UserRelationshipEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(AuthenticationAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<DataBean<UserRelationshipEntity>> response) {
                list = response.getData().getRows();
                // Null or empty rows hide the right button, so edit mode can only be entered while
                // there is something to show.
                if (list != null && list.size() != 0) {
                    setRight("编辑",new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            if(!isDelete){
                                setRightV("完成");
                                isDelete = true;
                                // Each toggle re-sends the same list with the new mode, and -1 is
                                // also the mode used when the adapter is first built.
                                adapter.notifyChange(0,list);
                            }else{
                                setRightV("编辑");
                                isDelete = false;
                                adapter.notifyChange(-1,list);
                            }
                        }
                    });
                }else{
                    setRightGone();
                }

                // The adapter is created once; later reloads feed it the new rows through
                // notifyChange(-1) instead of replacing it.
                if (adapter==null){
                    adapter = new AuthenticationAdp(AuthenticationAct.this,-1,list);
                    lvAuthentication.setAdapter(adapter);
                }else{
                    adapter.notifyChange(-1,list);
                }
                // Re-attached on every success. The callback restores the button label, leaves
                // edit mode and fetches the list again.
                adapter.setuAuth(new AuthenticationAdp.UpdateAuth() {
                    @Override
                    public void updateAuth() {
                        setRightV("编辑");
                        isDelete = false;
                        String userId = SpUtils.getUserId(getApplicationContext());
                        getApplyList(userId);

                    }
                });
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps onStart, which runs on every return to the screen, from registering
        // a second receiver.
        if (receiver == null) {
            receiver = new MyBroadCastReceiver();
            registerReceiver(receiver, new IntentFilter(UPDATE));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;

        }
    }
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The user id is re-read from SpUtils on each broadcast rather than cached.
            String userId = SpUtils.getUserId(getApplicationContext());
            getApplyList(userId);
        }
    }
}
