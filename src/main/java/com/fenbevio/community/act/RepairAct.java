/*
 * Runs the repair screen: a form for filing a repair request and a list of the user's past
 * requests, switched by two header tabs. init sets up the character counter, the photo grid and
 * the type tags, then starts two server loads, one for the repair types and one for the record
 * list. OnClick validates the type, the text and the time before toSubmit posts the form. Photos
 * chosen in other screens come back through onActivityResult into selecteds, which feeds both the
 * photo adapter and the upload map. Each record row offers finish, cancel and re-report actions
 * through updateRepair, which reloads the list when it succeeds.
 */
package com.fenbevio.community.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.adapter.RepairTypeAdp;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.RepairBean;
import com.fenbevio.community.entity.RepairTypeBean;
import com.fenbevio.community.entity.ResultArrayBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.community.view.FlowTagLayout;
import com.fenbevio.community.widget.GlobalDialog;
import com.fenbevio.community.widget.timeselect.TimePopupWindow;
import com.fenbevio.tools.adapter.GvPhotoAdapter;
import com.fenbevio.tools.base.BaseRecyclerAdapter;
import com.fenbevio.tools.base.BaseRecyclerViewHolder;
import com.fenbevio.tools.bean.ImageBean;
import com.fenbevio.tools.utils.MyLogUtils;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.view.RecycleViewDivider;
import com.fenbevio.tools.view.xrecyclerview.XRecyclerView;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修
 */
public class RepairAct extends BaseAct {

    /**
     * The injected fields are filled by RepairAct$$ViewInjector and are package-private so it can
     * assign them. They are null before injection and after its reset.
     */
    @InjectView(R.id.ll_repairClick)
    LinearLayout llRepairClick;
    @InjectView(R.id.ll_recordClick)
    LinearLayout llRecordClick;


    @InjectView(R.id.tv_repair)
    TextView tvRepair;
    @InjectView(R.id.tv_record)
    TextView tvRecord;

    /**
     * Tab indicators: the visible one marks the active tab, and clickRepair and clickRecord keep
     * exactly one of them shown.
     */
    @InjectView(R.id.iv_repairClick)
    ImageView ivRepairClick;
    @InjectView(R.id.iv_recordClick)
    ImageView ivRecordClick;

    /**
     * Container for the request form. It is visible on the repair tab and hidden on the record
     * tab, always the opposite of rvRecord.
     */
    @InjectView(R.id.ll_repair)
    LinearLayout llRepair;

    @InjectView(R.id.rv_record)
    XRecyclerView rvRecord;

    @InjectView(R.id.gvPhoto)
    GridView gvPhoto;
    @InjectView(R.id.rl_selectTime)
    RelativeLayout rlSelectTime;
    @InjectView(R.id.etContent)
    EditText etContent;
    @InjectView(R.id.tv_number)
    TextView tvNumber;

    @InjectView(R.id.gv_type)
    GridView gvType;
    /**
     * Holds one radio button per repair type. getTypeNo reads the checked state from these
     * children directly.
     */
    @InjectView(R.id.ftl_selectType)
    FlowTagLayout ftlSelectType;
    @InjectView(R.id.tvTime)
    TextView tvTime;

    /**
     * Images chosen for upload. The same list object is handed to GvPhotoAdapter in init,
     * onActivityResult replaces or extends it, and getLoadImages turns it into upload parts when
     * the form is sent.
     */
    private List<ImageBean> selecteds = new ArrayList<>();
    /**
     * Character limit for the fault text. It is shown in tvNumber as the denominator and enforced
     * in afterTextChanged.
     */
    private int maxNum = 140;
    private GvPhotoAdapter adapter;
    /**
     * Today's date, captured in init. Only year is read later, as the first year of the time
     * picker's range. month comes from Calendar.MONTH and is therefore zero-based.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Non-cancelable progress dialog that stays up while the submit request is pending. Each of
     * toSubmit's callbacks dismisses it.
     */
    private ProgressDialog dialog;
    private RepairTypeAdp repairTypeAdp;
    private BaseRecyclerAdapter<RepairBean> listAdapter;
    /**
     * Initial backing list for listAdapter. getRepairList later passes new rows through
     * listAdapter.setData.
     */
    private List<RepairBean> datas = new ArrayList<>();
    /**
     * Pattern for the appointment time written into tvTime. That text is submitted unchanged as
     * the appointment time.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private TagAdapter tagAdapter;


    @Override
    public void setLayout() {
        // The ids looked up by the view injector must exist in this layout.
        setContentView(R.layout.act_repair);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopSelectTitle("报修", "记录");
        // The starting state matches what clickRepair sets: white bold title text and the repair
        // indicator shown.
        tvRepair.setTextColor(getResources().getColor(R.color.white));
        tvRepair.getPaint().setFakeBoldText(true);
        ivRepairClick.setVisibility(View.VISIBLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        MyLogUtils.info("当前日期-年：" + year + "月：" + month + "日：" + day);

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交中");
        dialog.setCancelable(false);

        etContent.addTextChangedListener(new TextWatcher() {
            // temp holds the text as of the latest onTextChanged, and afterTextChanged compares it
            // against maxNum.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed on every edit. For example, 12 characters shows 12/140.
                tvNumber.setText(s.length() + "/" + maxNum);
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // The check uses temp, the text captured in onTextChanged. Over the limit, the
                // characters past it are removed just before the cursor (from the end when the
                // cursor is nearer the start). The text is then set back with the cursor where the
                // removed characters began.
                if (temp.length() > maxNum) {
                    // Example: the text has 138 characters and the cursor is at 10; pasting 5
                    // gives length 143 with the cursor at 15. excess is 3 and end is 15, so
                    // characters 12 to 14 are removed and the cursor is set at 12. If the cursor
                    // sits before position excess, end falls back to the text length and the tail
                    // is cut instead.
                    int excess = s.length() - maxNum;
                    int end = selectionEnd >= excess ? selectionEnd : s.length();
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    // setText fires this watcher again, but the text is now exactly maxNum long,
                    // so the check fails and the recursion ends. setText moves the cursor, so it
                    // is restored on the next line.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });

        // The adapter receives the same list object as selecteds. An in-place addAll on selecteds
        // is therefore visible to it after a notify.
        adapter = new GvPhotoAdapter(selecteds, 3, this);
        gvPhoto.setAdapter(adapter);
        tagAdapter = new TagAdapter();
        ftlSelectType.setTagCheckedMode(2);
        ftlSelectType.setAdapter(tagAdapter);
        // Both loads use the id stored by SpUtils. The types fill the tag layout whenever their
        // response arrives, and the record list needs the user id as well.
        getRepairType(SpUtils.getRequId(getApplicationContext()));
        // 设置RV
        setRepairListAdapter();
        //记录
        getRepairList(SpUtils.getUserId(getApplicationContext()), SpUtils.getRequId(getApplicationContext()));
    }

    /**
     * Creates listAdapter only on the first call, over datas. It then sets the layout manager,
     * disables pull refresh, adds a divider in the background color and attaches the adapter to
     * rvRecord.
     */
    private void setRepairListAdapter() {
        if (listAdapter == null) {
            listAdapter = new BaseRecyclerAdapter<RepairBean>(this, datas) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.lv_record_item;
                }

                @Override
                public void bindData(BaseRecyclerViewHolder holder, int position, final RepairBean item) {
                    // The status arrives as a string and is parsed here; a non-numeric value makes
                    // Integer.valueOf throw. Status 0 shows the bottom bar with the maintenance
                    // actions, 1 shows the bar with the re-report action, and 2 hides the bar. Any
                    // other value changes none of these views.
                    int stTypeNo = Integer.valueOf(item.getStTypeNo());
                    switch (stTypeNo) {
                        //0-预约,1-完成,2-取消
                        case 0:
                            holder.getRelatLayout(R.id.rlBtm).setVisibility(View.VISIBLE);
                            holder.getTextView(R.id.tv_complete).setVisibility(View.GONE);
                            holder.getView(R.id.ll_maintenance).setVisibility(View.VISIBLE);
                            holder.setBackground(R.id.iv_status, R.mipmap.mid_status);
                            break;
                        case 1:
                            holder.getRelatLayout(R.id.rlBtm).setVisibility(View.VISIBLE);
                            holder.getTextView(R.id.tv_complete).setVisibility(View.VISIBLE);
                            holder.getView(R.id.ll_maintenance).setVisibility(View.GONE);
                            holder.setBackground(R.id.iv_status, R.mipmap.sucess_stus);
                            break;
                        case 2:
                            holder.getRelatLayout(R.id.rlBtm).setVisibility(View.GONE);
                            holder.setBackground(R.id.iv_status, R.mipmap.cancel_status);
                            break;
                    }
                    // The type text is shown as received in the record, with no lookup against the
                    // loaded types.
                    holder.getTextView(R.id.tvType).setText(item.getReTypeNo());
                    holder.getTextView(R.id.tvContent).setText(item.getFaultInformation());

                    // An empty appointment time leaves the text view as it is. Otherwise the
                    // string must parse as a long for CommUtils.timeToDate.
                    if (!TextUtils.isEmpty(item.getAppointmentTime())) {
                        holder.getTextView(R.id.tvAppointTime).setText(CommUtils.timeToDate(Long.valueOf(item.getAppointmentTime())));
                    }
                    // Listeners are attached again on every bind so each one captures the row's
                    // current item. Finish sends status 1 immediately with no dialog. Cancel (2)
                    // and re-report (3) ask for confirmation first and pass their dialog so
                    // updateRepair can close it on success.
                    holder.getTextView(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                        //完成
                        @Override
                        public void onClick(View v) {
                            updateRepair(item.getId(), "1", null);
                        }
                    });
                    holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        //取消
                        @Override
                        public void onClick(View v) {
                            final GlobalDialog dialog = new GlobalDialog(RepairAct.this);
                            dialog.builder().notice().setcontent("是否取消?");
                            dialog.setSure("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateRepair(item.getId(), "2", dialog);
                                }
                            }).setCancel("取消", null).show();

                        }
                    });
                    holder.getView(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                        //复报
                        @Override
                        public void onClick(View v) {
                            final GlobalDialog dialog = new GlobalDialog(RepairAct.this);
                            dialog.builder().notice().setcontent("是否确定复报?");
                            dialog.setSure("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateRepair(item.getId(), "3", dialog);
                                }
                            }).setCancel("取消", null).show();
                        }
                    });
                }
            };
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull refresh is off, so the list changes only when getRepairList is called, which
        // happens in init and after a successful updateRepair.
        rvRecord.setPullRefreshEnabled(false);
        rvRecord.setLayoutManager(linearLayoutManager);
        //设置颜色
        rvRecord.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.bg_color)));
        rvRecord.setAdapter(listAdapter);
    }

    @OnClick({R.id.rl_selectTime, R.id.btnSend, R.id.ll_repairClick, R.id.ll_recordClick})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_repairClick:
                clickRepair();
                break;
            case R.id.ll_recordClick:
                clickRecord();
                break;
            case R.id.rl_selectTime:
                selectTime(v);
                break;
            case R.id.btnSend:
                //发送
                String typeNo = getTypeNo();
                // Validation runs in the order type, text, time. The first missing value shows a
                // toast and breaks out, so nothing is sent.
                if (TextUtils.isEmpty(typeNo)) {
                    MyToastUtils.showShortToast(getApplicationContext(), "请选择报修类型");
                    break;
                }
                String faultInformation = etContent.getText().toString().trim();
                // In this class tvTime is written only by selectTime's listener, so an empty value
                // here means no valid time has been picked.
                String time = tvTime.getText().toString().trim();
                // The upload map is built before the text and time checks. An empty selecteds
                // gives an empty map, so a request can be sent with no photos.
                Map<String, FileBody> map = getLoadImages(selecteds);
                if (TextUtils.isEmpty(faultInformation.trim())) {
                    MyToastUtils.showShortToast(getApplicationContext(), "请输入故障信息");
                    break;
                }
                if (TextUtils.isEmpty(time)) {
                    MyToastUtils.showShortToast(getApplicationContext(), "请选择预约时间");
                    break;
                }
                toSubmit(SpUtils.getRequId(getApplicationContext()), typeNo, faultInformation, time, map);
                break;
        }

    }

    private String getTypeNo() {
        // Reads the selection from the radio buttons in ftlSelectType, not from the adapter's
        // states map, visiting one child per adapter item. The last checked button wins. With none
        // checked it returns the empty string, which OnClick treats as no type chosen.
        int j = tagAdapter.getCount();
        String id = "";
        for (int i = 0; i < j; i++) {
            RadioButton rdoBtn = (RadioButton) ftlSelectType.getChildAt(i).findViewById(R.id.tv_selectType);
            if (rdoBtn.isChecked()) {
                id = tagAdapter.getItem(i);
                MyLogUtils.info("id是：" + id);
            }
        }
        return id;
    }

    /**
     * Keys are list positions as strings, each mapped to a FileBody for that image's path. For
     * example, three images give keys 0, 1 and 2. A null or empty list yields an empty map.
     */
    private Map<String, FileBody> getLoadImages(List<ImageBean> list) {
        Map<String, FileBody> map = new HashMap<>();
        FileBody fileBody;
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    fileBody = new FileBody(new File(list.get(i).getPath()));
                    map.put("" + i, fileBody);
                }
            }
        }

        return map;
    }

    private void selectTime(View view) {
        TimePopupWindow timePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
        // The picker offers years from the current year through the next one.
        timePopupWindow.setRange(year, year + 1);
        timePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, null);
        timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Date nowday = new Date();
                // A time at or before the current moment is rejected with a toast, and tvTime
                // keeps its previous value.
                if (date.getTime() <= nowday.getTime()) {
                    MyToastUtils.showShortToast(RepairAct.this, "请预约正确的时间段！");
                    return;
                }
                tvTime.setText(format.format(date));

            }
        });
    }

    /**
     * Highlights the record tab, dims the repair tab and swaps the form for the record list.
     * clickRepair does the reverse.
     */
    private void clickRecord() {
        tvRecord.setTextColor(getResources().getColor(R.color.white));
        ivRecordClick.setVisibility(View.VISIBLE);
        tvRecord.getPaint().setFakeBoldText(true);
        tvRepair.setTextColor(getResources().getColor(R.color.tv_title_def));
        ivRepairClick.setVisibility(View.GONE);
        tvRepair.getPaint().setFakeBoldText(false);
        llRepair.setVisibility(View.GONE);
        rvRecord.setVisibility(View.VISIBLE);
    }

    private void clickRepair() {
        tvRepair.setTextColor(getResources().getColor(R.color.white));
        ivRepairClick.setVisibility(View.VISIBLE);
        tvRepair.getPaint().setFakeBoldText(true);
        tvRecord.setTextColor(getResources().getColor(R.color.tv_title_def));
        ivRecordClick.setVisibility(View.GONE);
        tvRecord.getPaint().setFakeBoldText(false);
        llRepair.setVisibility(View.VISIBLE);
        rvRecord.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three GvPhotoAdapter request codes is handled only with RESULT_OK and
        // non-null data. REQUEST_PICK replaces selecteds with a new list object and hands it to
        // the adapter through notifyDataChange.
        if (requestCode == GvPhotoAdapter.REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // The grid is made visible here because a picked result is the first point at which it
            // has content to show.
            gvPhoto.setVisibility(View.VISIBLE);
            selecteds = (List<ImageBean>) data.getSerializableExtra("images");
            if (adapter == null) {
                adapter = new GvPhotoAdapter(selecteds, 3, this);
                gvPhoto.setAdapter(adapter);
            } else {
                adapter.notifyDataChange(selecteds);
            }
        }
        //添加图片
        if (requestCode == GvPhotoAdapter.REQUEST_ADD && resultCode == Activity.RESULT_OK && data != null) {
            List<ImageBean> addSelect = (List<ImageBean>) data.getSerializableExtra("images");
            // REQUEST_ADD appends in place and only calls notifyDataSetChanged, without passing
            // the list to the adapter again.
            selecteds.addAll(addSelect);
            adapter.notifyDataSetChanged();
        }
        // 用返回的列表替换已选图片
        if (requestCode == GvPhotoAdapter.REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            // When nothing was selected before, a preview result is ignored. Otherwise the
            // returned M_LIST replaces selecteds as a new list object.
            if (selecteds.size() > 0) {
                selecteds = (List<ImageBean>) data.getSerializableExtra("M_LIST");
                adapter.notifyDataChange(selecteds);
            }
        }
    }


    private void getRepairType(String xiaoquId) {
        // Errors show the server's message. A response with null data adds no tags.
        RequestManager.getCommManager().getRepairType(xiaoquId, new ResultCallback<ResultBean<ResultArrayBean<RepairTypeBean>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<RepairTypeBean>> response) {
                ResultArrayBean<RepairTypeBean> resultArrayBean = response.getData();
                if (resultArrayBean != null) {
                    List<RepairTypeBean> datas = resultArrayBean.getRows();
                    // onlyAddAll appends rather than replaces, so the tags accumulate the rows of
                    // every response received.
                    tagAdapter.onlyAddAll(datas);
                }
            }
        });
    }

    /**
     * Backs the type tags with one radio button per repair type. Buttons stay mutually exclusive
     * through states, keyed by position as a string, because they are not in a shared radio group.
     */
    private class TagAdapter extends BaseAdapter {

        private List<RepairTypeBean> list = new ArrayList<RepairTypeBean>();
        /**
         * Maps position to checked state. A position gets an entry the first time its view is
         * bound or clicked.
         */
        HashMap<String, Boolean> states = new HashMap<>();

        public TagAdapter() {
        }

        public void onlyAddAll(List<RepairTypeBean> datas) {
            // addAll throws on a null list.
            list.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position).getId();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final RadioButton radio;
            ViewHolder holder;
            // A new view gets an empty holder. A recycled view reuses its holder, whose button is
            // refreshed below.
            if (convertView == null) {
                convertView = View.inflate(RepairAct.this, R.layout.gv_repairitem, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The radio button is looked up again on every bind, recycled or not, and stored in
            // the holder.
            radio = (RadioButton) convertView.findViewById(R.id.tv_selectType);
            radio.setText(list.get(position).getDictName());
            holder.rdBtn = radio;
            // On click, every recorded state is set to false, then this position takes the
            // button's new checked state and the list is redrawn. At most one tag stays checked:
            // tapping position 2 after 0 leaves only key 2 true.
            holder.rdBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (String key : states.keySet()) {
                        states.put(key, false);
                    }
                    states.put(String.valueOf(position), radio.isChecked());
                    notifyDataSetChanged();
                }
            });
            boolean res;

            // A position with no entry yet is recorded as false, so the reset loop in a later
            // click also covers it.
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
            }
            holder.rdBtn.setChecked(res);
            return convertView;
        }

        class ViewHolder {
            RadioButton rdBtn;
        }

    }

    /**
     * 提交
     *
     * @param xiaoquId
     * @param reTypeNo            类型
     * @param faultInformation    故障信息
     * @param appointmentTime     维修时间
     * @param fileMaps            图片
     */
    private void toSubmit(String xiaoquId, String reTypeNo, String faultInformation, String appointmentTime,
                          Map<String, FileBody> fileMaps) {
        // The progress dialog blocks the screen until a callback dismisses it. On success a toast
        // is shown and finish closes the activity.
        dialog.show();
        RequestManager.getCommManager().toApplyRepair(xiaoquId, reTypeNo
                , faultInformation, appointmentTime, fileMaps, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                dialog.dismiss();
                MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                dialog.dismiss();
                MyToastUtils.showShortToast(getApplicationContext(), "报修成功，请等待物业联系");
                finish();
            }
        });
    }

    /**
     * 记录
     *
     * @param userId
     * @param xiaoquId
     */
    private void getRepairList(String userId, String xiaoquId) {
        // Errors are ignored and leave the list as it was. A response with null data also leaves
        // it unchanged.
        RequestManager.getCommManager().getRepairList(userId, xiaoquId, new ResultCallback<ResultBean<ResultArrayBean<RepairBean>>>() {
            @Override
            public void onError(int status, String errorMsg) {
            }

            @Override
            public void onResponse(ResultBean<ResultArrayBean<RepairBean>> response) {
                ResultArrayBean<RepairBean> resultArrayBean = response.getData();
                if (resultArrayBean != null) {
                    List<RepairBean> list = resultArrayBean.getRows();
                    listAdapter.setData(list);
                }

            }
        });
    }

    /**
     * On success the confirmation dialog, if any, is dismissed and the record list reloaded to
     * show the new status. On error the message is shown and an open confirmation dialog stays up.
     */
    private void updateRepair(String id, String stTypeNo, final GlobalDialog dialog) {
        // stTypeNo is the new status sent for the record: 1 from finish, 2 from cancel and 3 from
        // re-report.
        RequestManager.getCommManager().updateRepair(id, stTypeNo, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(RepairAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MyToastUtils.showShortToast(getApplicationContext(), "成功");
                getRepairList(SpUtils.getUserId(getApplicationContext()), SpUtils.getRequId(getApplicationContext()));
            }
        });
    }


}
