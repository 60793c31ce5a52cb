/*
 * Lists the messages for the stored user id in a swipe-menu list, with an empty-state view when
 * there are none. init reads that id, gives rows of view type 0 a reply item revealed by swiping
 * left, and requests the list only when the id is non-empty. getMsgList fetches the rows, builds a
 * new MsgAdp over them and switches between the list and the empty state. Tapping the reply item
 * routes on the message's type field to FeedBackAct or NotiDetailAct, reading the message from
 * datas at the tapped position.
 */
package com.fenbevio.community.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.act.user.FeedBackAct;
import com.fenbevio.community.adapter.MsgAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.MsgBean;
import com.fenbevio.community.entity.ResultArrayBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.utils.ToolsUtils;
import com.fenbevio.tools.view.swipemenulistview.SwipeMenu;
import com.fenbevio.tools.view.swipemenulistview.SwipeMenuCreator;
import com.fenbevio.tools.view.swipemenulistview.SwipeMenuItem;
import com.fenbevio.tools.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class MsgAct extends BaseAct {

    @InjectView(R.id.plv)
    SwipeMenuListView plv;
    @InjectView(R.id.ll_no_village_green)
    LinearLayout llNoVillageGreen;
    @InjectView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Replaced by a new MsgAdp on every successful load.
     */
    private MsgAdp adapter;
    /**
     * Rows of the latest response; the menu click handler indexes into it directly by list
     * position.
     */
    private List<MsgBean> datas = new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(R.layout.act_msg);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("消息");

        String userId = SpUtils.getUserId(getApplicationContext());
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // View type 0 gets a single reply item 80 dp wide with a 14-size title; view type
                // 1 gets no menu items.
                switch (menu.getViewType()) {
                    case 0:
                        // 回复按钮
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        deleteItem.setBackground(R.color.delete_red);
                        deleteItem.setWidth(ToolsUtils.dip2px(MsgAct.this, 80));
                        deleteItem.setTitle("回复");
                        deleteItem.setTitleSize(14);
                        deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                        menu.addMenuItem(deleteItem);

                        break;
                    case 1:
                        break;
                }
            }

        };
        plv.setMenuCreator(creator);
        plv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds, the reply item.
                switch (index) {
                    case 0:
                        Bundle bundle = new Bundle();
                        MsgBean msgBean = datas.get(position);
                        // Type "0" opens FeedBackAct only when a message id is present, otherwise
                        // it just shows a toast; types "1" and "2" open NotiDetailAct with the
                        // string type "gonggao" or "juwei"; any other type does nothing.
                        if ("0".equals(msgBean.getType())) {
                            String messageId = msgBean.getMessageId();
                            if (TextUtils.isEmpty(messageId)) {
                                MyToastUtils.showShortToast(getApplicationContext(), "无法回复");
                            } else {
                                // FeedBackAct receives type as the int 1, while the NotiDetailAct
                                // branches below pass type as a string.
                                bundle.putInt("type", 1);
                                bundle.putString("id", msgBean.getMessageId());
                                bundle.putString("beanUserId", msgBean.getUserId());
                                openActivity(FeedBackAct.class, bundle);
                            }
                        } else if ("1".equals(msgBean.getType())) {
                            bundle.putString("type", "gonggao");
                            bundle.putString("id", msgBean.getMessageId());
                            bundle.putString("beanUserId", msgBean.getUserId());
                            bundle.putString("userName", msgBean.getUserName());
                            openActivity(NotiDetailAct.class, bundle);
                        } else if ("2".equals(msgBean.getType())) {
                            bundle.putString("type", "juwei");
                            bundle.putString("id", msgBean.getMessageId());
                            bundle.putString("beanUserId", msgBean.getUserId());
                            bundle.putString("userName", msgBean.getUserName());
                            openActivity(NotiDetailAct.class, bundle);
                        }

                        break;
                }
                return false;
            }
        });
        plv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Without a stored user id no request is made, so neither the list nor the empty state is
        // changed from the layout's defaults.
        if (!TextUtils.isEmpty(userId)) {
            getMsgList(userId);
        }
    }

    /**
     * 获取消息列表
     *
     * @param id
     */
    private void getMsgList(String id) {
        // On error only a toast with the server message is shown; datas and the views keep their
        // previous state.
        RequestManager.getCommManager().getMsgList(id, new ResultCallback<ResultBean<ResultArrayBean<MsgBean>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(MsgAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<MsgBean>> response) {
                // datas is reassigned so that later menu clicks read from these rows.
                datas = response.getData().getRows();
                adapter = new MsgAdp(MsgAct.this, datas);
                plv.setAdapter(adapter);

                // Example: three rows hide the empty state and show the list; zero rows or a null
                // row list show the empty state with the tip text instead.
                if (response.getData().getRows() != null && response.getData().getRows().size() > 0) {
                    llNoVillageGreen.setVisibility(View.GONE);
                    plv.setVisibility(View.VISIBLE);
                } else {
                    llNoVillageGreen.setVisibility(View.VISIBLE);
                    plv.setVisibility(View.GONE);
                    tvTips.setText("暂时没有消息");
                }
            }
        });
    }
}
