/*
 * Lists the user's villages and lets them pick one as current or delete villages in an edit mode.
 * init reads the saved village from RequDao and starts the load; onResponse replaces villageList,
 * sets up the title-bar toggle and creates or refreshes ChangeAdapter. Tapping a row marks it,
 * posts an RqEvent and sends a HomeFrg.REQUARY broadcast carrying that village, then closes the
 * screen. Deleting a row calls the server, clears the stored village if it was the current one,
 * broadcasts REQUARY and reloads. The activity and adapter share villageList, isEdit and requ.
 */
package com.fenbevio.community.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.act.ResidentialAreasAct;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.ResultArrayBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.event.RqEvent;
import com.fenbevio.community.frg.HomeFrg;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChangeAct extends BaseAct {

    @InjectView(R.id.lv_change)
    ListView rvChange;
    /**
     * Replaced as a whole on each successful load rather than edited in place; the item click
     * reads from it by position.
     */
    private List<VillageEntity> villageList = new ArrayList<>();
    @InjectView(R.id.btn_addVillage)
    Button btnAddVillage;
    /**
     * Position of the last tapped row, -1 before any tap; a tap on the same row skips re-marking.
     */
    private int checkedIndex = -1;
    /**
     * True means the title button reads "编辑" and delete controls are hidden; false means delete
     * mode, labelled "完成".
     */
    private boolean isEdit = true;
    private String requId;
    /**
     * Village saved locally, read once in init; until a row is tapped, the adapter ticks the row
     * whose name matches it. Null when none is saved.
     */
    private VillageEntity requ;
    /**
     * Stays null until the first successful load creates it.
     */
    ChangeAdapter adapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_change);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("切换小区");
        requId = getIntent().getStringExtra("requId");
        getQuartersState(SpUtils.getUserId(getApplicationContext()));
        requ = RequDao.findRequ();

        btnAddVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ResidentialAreasAct.class);
            }
        });
        rvChange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: with checkedIndex -1, tapping row 2 sets currentID to 2 and redraws so
                // row 2 shows the tick.
                if (position != checkedIndex) {
                    adapter.setCurrentId(position);
                    adapter.notifyDataSetChanged();
                }
                checkedIndex = position;
                // The event and the broadcast carry the same entity.
                EventBus.getDefault().post(new RqEvent(villageList.get(position)));
                // Broadcast listeners under HomeFrg.REQUARY get the village as the "village"
                // extra; finish then closes the screen.
                Intent intent = new Intent(HomeFrg.REQUARY);
                intent.putExtra("village", villageList.get(position));
                sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * 获取用户所有小区列表
     *
     * @param userId
     */
    private void getQuartersState(String userId) {
        RequestManager.getCommManager().getQuartersState(userId, new ResultCallback<ResultBean<ResultArrayBean<VillageEntity>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                // On error only a toast shows; the list and title button keep their previous
                // state.
                MyToastUtils.showShortToast(ChangeAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<VillageEntity>> response) {
                ResultArrayBean<VillageEntity> resultArrayBean = response.getData();
                // A null payload hides the title button and leaves the adapter alone, so any
                // earlier list stays shown.
                if (resultArrayBean != null) {
                    villageList = resultArrayBean.getRows();
                    // An empty list hides the button, but isEdit keeps its value and the adapter
                    // below still gets the empty list.
                    if (villageList.size() == 0) {
                        setRightGone();
                    } else {
                        // Toggles delete mode and the button label together; the same list is
                        // passed back with the new flag. A reload keeps the mode and its label.
                        setRight(isEdit ? "编辑" : "完成", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isEdit) {
                                    adapter.notifyDataChange(villageList, true);
                                    setRightV("完成");
                                    isEdit = false;
                                } else {
                                    adapter.notifyDataChange(villageList, false);
                                    setRightV("编辑");
                                    isEdit = true;
                                }
                            }
                        });
                    }
                    // The first load creates the adapter without delete controls; later loads,
                    // such as after a delete, push the new list while keeping the mode, so isEdit
                    // false keeps delete controls shown.
                    if (adapter == null) {
                        adapter = new ChangeAdapter(villageList, false);
                        rvChange.setAdapter(adapter);
                    } else {
                        if (isEdit)
                            adapter.notifyDataChange(villageList, false);
                        else
                            adapter.notifyDataChange(villageList, true);
                    }
                } else
                    setRightGone();
            }
        });
    }

    /**
     * 适配器
     */
    class ChangeAdapter extends BaseAdapter {
        /**
         * Set to the activity's current villageList by the constructor and each notifyDataChange;
         * rows and delete clicks index into it by position.
         */
        private List<VillageEntity> villageList;
        /**
         * When true, rows show the delete text and hide the tick image.
         */
        private boolean isShowDelete;

        public ChangeAdapter(List<VillageEntity> villageList, boolean isShowDelete) {
            this.villageList = villageList;
            this.isShowDelete = isShowDelete;
        }

        /**
         * Only stores the row; the caller must call notifyDataSetChanged to redraw.
         */
        public void setCurrentId(int currentId) {
            this.currentID = currentId;
        }
        /**
         * -1 means no row tapped yet, so the saved village decides the tick.
         */
        private int currentID = -1;

        public void notifyDataChange(List<VillageEntity> villageList, boolean isShowDelete) {
            this.villageList = villageList;
            this.isShowDelete = isShowDelete;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return villageList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHOlder holder = null;
            // The holder is stored as the view's tag, so findViewById runs only once per inflated
            // row.
            if (convertView == null) {
                holder = new ViewHOlder();
                convertView = View.inflate(ChangeAct.this, R.layout.lv_change_item, null);
                holder.tvVillageName = (TextView) convertView.findViewById(R.id.tv_villageName);
                holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHOlder) convertView.getTag();
            }
            /**
             * 点击过的行选中；还没点击时按保存的小区判断选中状态
             */
            if (position == currentID) {
                holder.ivSelect.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select));
            } else if (currentID == -1 && requ != null && villageList.get(position).getQuartersName().equals(requ.getQuartersName())) {
                holder.ivSelect.setBackgroundResource(R.mipmap.select);
            } else {
                // Recycled rows are reset here, otherwise a reused view would keep another row's
                // tick.
                holder.ivSelect.setBackgroundResource(R.color.white);
            }
            if (isShowDelete) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.ivSelect.setVisibility(View.GONE);
            } else {
                holder.tv_delete.setVisibility(View.GONE);
                holder.ivSelect.setVisibility(View.VISIBLE);
            }
            holder.tvVillageName.setText(villageList.get(position).getQuartersName());
            // The listener is replaced on every bind, so a recycled row deletes the village at its
            // current position.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRq(SpUtils.getUserId(getApplicationContext()), villageList.get(position).getRequId());
                }
            });
            return convertView;
        }

        /**
         * 删除小区
         */
        private void deleteRq(String userId, final String xiaoQuId) {
            // On success the row is not removed locally; the whole list is fetched again.
            RequestManager.getCommManager().deleteRq(userId, xiaoQuId, new ResultCallback<ResultBean<String>>() {
                @Override
                public void onError(int status, String errorMsg) {
                    MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
                }

                @Override
                public void onResponse(ResultBean<String> response) {
                    MyToastUtils.showShortToast(getApplicationContext(), "删除成功");
                    /**
                     * 1.删除当前小区id
                     * 删除缓存
                     * 删除请求码
                     */
                    if (xiaoQuId.equals(SpUtils.getRequId(getApplicationContext()))) {
                        RequDao.deleteRq();
                        SpUtils.clearRequId(getApplicationContext());
                        MyLogUtils.info("相同的id");
                    }
                    /**
                     * 发送广播
                     */
                    sendBroadcast(new Intent(HomeFrg.REQUARY));

                    // The reload goes through onResponse, which keeps the current edit mode.
                    getQuartersState(SpUtils.getUserId(getApplicationContext()));
                }
            });

        }

        /**
         * Caches a row's child views; ivDelete is looked up but not otherwise used here.
         */
        class ViewHOlder {
            ImageView ivDelete;
            ImageView ivSelect;
            TextView tvVillageName;
            TextView tv_delete;
        }
    }
}
