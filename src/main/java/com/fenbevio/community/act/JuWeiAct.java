/*
 * Shows the neighbourhood committee list in a pull-to-refresh XRecyclerView and opens a detail
 * screen for a tapped row. init builds the adapter once over an initially empty list, configures
 * the view, wires a click handler and starts the first load. getList fetches the rows for the id
 * read through SpUtils and hands them to the adapter. The same load runs again on pull-to-refresh
 * and whenever a CommentEvent arrives over EventBus, which is registered in init and unregistered
 * in onDestroy. The field list keeps the latest response rows, and clicks read item ids from it.
 */
package com.fenbevio.community.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.JuweiEntity;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.event.CommentEvent;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.base.BaseRecyclerAdapter;
import com.fenbevio.tools.base.BaseRecyclerViewHolder;
import com.fenbevio.tools.callback.OnItemClickListener;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.view.RecycleViewDivider;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 居委会
 */

public class JuWeiAct extends BaseAct {
    @InjectView(R.id.xrvJw)
    XRecyclerView rcv;
    /**
     * Rows of the most recent successful response, replaced wholesale by getList; empty until the
     * first response arrives, and the list the click handler reads ids from.
     */
    private List<JuweiEntity> list = new ArrayList<>();
    /**
     * Initial, empty backing list handed to the adapter constructor; loaded rows reach the adapter
     * through setData instead.
     */
    private List<JuweiEntity> datas = new ArrayList<>();
    private BaseRecyclerAdapter<JuweiEntity> adapter;

    /**
     * One set of display options reused by every row's image load in bindData.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.img_loading)            // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.img_loading_error)    // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.img_loading_error)         // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .build();

    @Override
    public void setLayout() {
        setContentView(R.layout.act_juwei);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("居委");
        // Registering here lets onEvent(CommentEvent) trigger reloads; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The adapter is built only when none exists yet, so repeated init calls on the same
        // instance keep the first one.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<JuweiEntity>(this, datas) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_juwei;
                }
                @Override
                public void bindData(BaseRecyclerViewHolder holder, int position, JuweiEntity item) {
                    // Rows are recycled, so an empty field resets what an earlier item left.
                    if (!TextUtils.isEmpty(item.getCommentNumber())) {
                        holder.getTextView(R.id.tvNum).setText(item.getCommentNumber());
                    } else {
                        holder.getTextView(R.id.tvNum).setText(R.string.zero);
                    }
                    if (!TextUtils.isEmpty(item.getContent())) {
                        holder.getTextView(R.id.tvContent).setText(item.getContent());
                    } else {
                        holder.getTextView(R.id.tvContent).setText("");
                    }
                    // The image URL is BASE_IMAGE_URL followed by the row's relative path; with no
                    // path, a null URI is passed so the options show the empty-URI error image
                    // instead of leaving a recycled row's old image.
                    if (!TextUtils.isEmpty(item.getTitlePath())) {
                        ImageLoader.getInstance().displayImage(
                                ICommUrl.BASE_IMAGE_URL + item.getTitlePath(), holder.getImageView(R.id.back),options);
                    } else {
                        ImageLoader.getInstance().displayImage(null, holder.getImageView(R.id.back), options);
                    }
                    // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
                    holder.getImageView(R.id.back).setScaleType(ImageView.ScaleType.FIT_XY);
                }
            };
        }
        //设置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JuWeiAct.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setRefreshProgressStyle(22);
        rcv.setLoadingMoreProgressStyle(7);
        rcv.setArrowImageView(R.drawable.iconfont_downgrey);
        // Load-more is off, so only pull-to-refresh reloads from the view and onLoadMore is left
        // empty.
        rcv.setLoadingMoreEnabled(false);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.addItemDecoration(new RecycleViewDivider(
                JuWeiAct.this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(
                R.color.bg_color)));
        // The negative top padding of 20 matches the 20 used as the divider height just above.
        rcv.setPadding(0, -20, 0, 0);
        rcv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns the full load for the stored id; there is no paging, so the
                // whole list is replaced.
                getList(SpUtils.getRequId(getApplicationContext()));
            }

            @Override
            public void onLoadMore() {
            }
        });

        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyLogUtils.info("居委。position" + position);
                //跳转页面
                Intent intent = new Intent(JuWeiAct.this, NotiDetailAct.class);
                // Reads from list, the rows of the last response (kept while a reload is on its
                // way), at one less than the click position.
                String id = list.get(position-1).getId();
                intent.putExtra("id", id);
                // NotiDetailAct gets the row id plus the type "juwei", the same type MsgAct passes
                // for messages of type "2".
                intent.putExtra("type", "juwei");
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        //请求数据
        getList(SpUtils.getRequId(getApplicationContext()));

    }

    /**
     * Loads the rows for xiaoquid and replaces the displayed list; both callbacks call
     * refreshComplete, so the pull-to-refresh indicator stops whether the request succeeds or
     * fails.
     */
    private void getList(String xiaoquid) {
        RequestManager.getCommManager().getList(
                xiaoquid, new ResultCallback<ResultBean<DataBean<JuweiEntity>>>() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        // On error the previous rows stay on screen and only the refresh indicator
                        // is ended.
                        rcv.refreshComplete();
                    }

                    @Override
                    public void onResponse(ResultBean<DataBean<JuweiEntity>> response) {
                        // list is reassigned to the new rows rather than updated in place, and
                        // that same reference is then passed to the adapter.
                        list = response.getData().getRows();
                        adapter.setData(list);
                        rcv.refreshComplete();
                    }
                });
    }

    /**
     * EventBus calls this for each posted CommentEvent; it reloads the list so changed data, such
     * as the comment counts shown in tvNum, appears.
     */
    public void onEvent(CommentEvent commentEvent) {
        getList(SpUtils.getRequId(getApplicationContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so no further events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
