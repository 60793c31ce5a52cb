/*
 * Shows a pull-to-refresh list loaded by the announcement-list request for the stored requId. Each
 * successful response replaces the adapter, and tapping a row opens one of two detail screens
 * chosen by that row's typeNo. The activity registers with EventBus in init and unregisters in
 * onDestroy, so a CommentEvent posted in between reloads the list. Load-more is disabled, so only
 * pull-to-refresh and events trigger reloads.
 */
package com.fenbevio.community.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.adapter.XunxiAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.JuweiEntity;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.event.CommentEvent;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.RecycleViewDivider;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class XunXiAct extends BaseAct {
    private XunxiAdp xunxiAdp;

    @InjectView(R.id.xrvJw)
    XRecyclerView rcv;
    /**
     * Read once in init and reused by the refresh listener, while onEvent reads SpUtils afresh; if
     * it was empty at init, pull-to-refresh still sends the empty value.
     */
    String requId;
    @Override
    public void setLayout() {
        setContentView(R.layout.act_xunxi);
    }
    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("讯息");
        // greenrobot EventBus delivers CommentEvent to onEvent by method name; the matching
        // unregister in onDestroy stops the bus from keeping this activity reachable.
        EventBus.getDefault().register(this);
        requId = SpUtils.getRequId(getApplicationContext());
        // With no stored requId the list stays empty until the user pulls to refresh.
        if(!TextUtils.isEmpty(requId)) {
            getAnnouncementList(requId);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setRefreshProgressStyle(22);
        rcv.setLoadingMoreProgressStyle(7);
        // Only pull-to-refresh is used, which is why onLoadMore below does nothing.
        rcv.setLoadingMoreEnabled(false);
        rcv.setArrowImageView (R.drawable.iconfont_downgrey);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setPadding(0, -20, 0, 0);
        rcv.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL,20,getResources().getColor(R.color.bg_color)));
        rcv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getAnnouncementList(requId);
            }
            @Override
            public void onLoadMore() {
            }
        });
    }

    private void getAnnouncementList(String requId){

        RequestManager.getCommManager().announcementList(requId, new ResultCallback<ResultBean<DataBean<JuweiEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                // The header indicator is stopped on failure too, otherwise the refresh spinner
                // would keep turning.
                rcv.refreshComplete();
                MyToastUtils.showShortToast(XunXiAct.this, errorMsg);
            }
            @Override
            public void onResponse(ResultBean<DataBean<JuweiEntity>> response) {
                rcv.refreshComplete();
                // Kept final so the click listener reads the rows of this very response; a later
                // reload builds a new adapter and listener around its own list.
                final List<JuweiEntity> list= response.getData().getRows();
                xunxiAdp = new XunxiAdp(XunXiAct.this,list);
                rcv.setAdapter(xunxiAdp);

                xunxiAdp.setOnItemClickListener(new XunxiAdp.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String typeNo=list.get(position).getTypeNo();
                        // typeNo must be numeric text: "0" opens NotiDetailAct with the row id and
                        // type "gonggao", while any other number, for example "3", opens
                        // NoticeDetailAct with only the id.
                        int viewType= Integer.valueOf(typeNo);
                        MyLogUtils.info("viewType:"+viewType);
                        if(viewType==0){
                            Intent intent = new Intent(XunXiAct.this,NotiDetailAct.class);
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("type","gonggao");
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(XunXiAct.this,NoticeDetailAct.class);
                            intent.putExtra("id",list.get(position).getId());
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            }
        });
    }
    /**
     * Ignores the event's contents and re-reads requId, so a value stored after init is picked up
     * here.
     */
    public void onEvent(CommentEvent commentEvent){
        getAnnouncementList(SpUtils.getRequId(getApplicationContext()));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
