/*
 * Shows one post, either a juwei item or an announcement chosen by the "type" extra, with its
 * comment list, and lets the user share the post or comment on it. init reads the extras, starts
 * the detail and comment requests, and builds the list adapter over the datas field. The detail
 * callback stores the result in entity and fills the header views through setJuweiEntity. OnClick
 * shares entity once it has loaded, or checks the input and the review state before toReply sends
 * the comment. bUserId holds the user the next comment answers; it is set from the intent or by
 * tapping another user's comment, and cleared after a successful send.
 */
package com.fenbevio.community.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.DataBean;
import com.fenbevio.community.entity.JuweiEntity;
import com.fenbevio.community.entity.ReplyBean;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.event.CommentEvent;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.tools.base.BaseRecyclerAdapter;
import com.fenbevio.tools.base.BaseRecyclerViewHolder;
import com.fenbevio.tools.callback.OnItemClickListener;
import com.fenbevio.tools.utils.MyToastUtils;
import com.fenbevio.tools.utils.ToolsUtils;
import com.fenbevio.tools.view.FullyLinearLayoutManager;
import com.fenbevio.tools.view.MyScrollview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */
public class NotiDetailAct extends BaseAct {

    @InjectView(R.id.heImg)
    ImageView heImg;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.etComment)
    EditText etComment;
    @InjectView(R.id.tvSend)
    TextView tvSend;
    @InjectView(R.id.rcvComment)
    RecyclerView rcvComment;
    @InjectView(R.id.mySv)
    MyScrollview mySv;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    /**
     * Each comment-list response replaces this whole list. The item click handler reads this
     * field, so it always sees the list the adapter was last given.
     */
    private List<ReplyBean> datas = new ArrayList<ReplyBean>();
    private String id;
    /**
     * Every comment request asks for page 1 with this row count, so one request loads at most 100
     * comments and no later page is ever fetched.
     */
    private int page_rows = 100;
    private BaseRecyclerAdapter<ReplyBean> adapter;
    private DisplayImageOptions options;
    private JuweiEntity entity;
    /**
     * Id of the user the next comment answers; it is empty when no user has been picked.
     */
    private String bUserId = "";
    private VillageEntity requ;
    /**
     * Kind code sent with each comment: "2" for a juwei item and "1" for an announcement, set in
     * init from the type extra.
     */
    private String TYPE;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_notidetail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Used by the image load in setJuweiEntity: a loading stub is shown while fetching, an
        // error image appears for an empty URI or a failed load, and results are cached in memory
        // and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.img_loading)
                .showImageForEmptyUri(R.mipmap.img_loading_error)
                .showImageOnFail(R.mipmap.img_loading_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        setTopTitle("详情");
        id = getIntent().getStringExtra("id");
        // Read once here; OnClick later checks its typeNo before it allows a comment.
        requ = RequDao.findRequ();

        /*首先判断是公告还是聚委，然后根据id从服务器获取对应的数据*/
        String type = getIntent().getStringExtra("type");
        // A type extra other than these two fetches no detail and leaves TYPE unset, but the
        // comment list below is still requested.
        if ("juwei".equals(type)) {
            // 获取聚委回复列表所传递的类型
            TYPE = "2";
            getNotiDetail(id);
        } else if ("gonggao".equals(type)) {
            // 获取公告回复列表所传递的类型
            TYPE = "1";
            getNoticeDetail(id);
        }
        /*根据id获取评论列表*/
        getReplyList(id, 1);
        // This extra is set when the screen opens as a reply to a specific user: the keyboard
        // opens at once and the hint names that user from the userName extra.
        bUserId = getIntent().getStringExtra("beanUserId");
        if (!TextUtils.isEmpty(bUserId)) {
            // 打开键盘
            ToolsUtils.openKeyboard(this, etComment);
            etComment.setHint("回复 " + getIntent().getStringExtra("userName") + ":");
        }
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rcvComment.setLayoutManager(linearLayoutManager);


        // The adapter starts with the datas list; getReplyList later hands it each new list
        // through setData.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<ReplyBean>(this, datas) {
                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_comment;
                }

                @Override
                public void bindData(final BaseRecyclerViewHolder holder, final int position, ReplyBean item) {
                    if (!TextUtils.isEmpty(item.getUserName())) {
                        holder.getTextView(R.id.tvName).setText(item.getUserName());
                    }
                    // A non-null beenUserId marks a reply to another user. For example, a reply
                    // "ok" to B shows as 回复 "B":ok, while a plain comment shows as ":ok" after the
                    // name.
                    if (item.getBeenUserId() != null) {
                        holder.getTextView(R.id.tvContent).setText(" 回复 \"" + item.getBeenUserName() + "\":" + item.getCommentContent());
                    } else {
                        holder.getTextView(R.id.tvContent).setText(":" + item.getCommentContent());
                    }
                }
            };
        }
        rcvComment.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 条目的点击事件
                if (!UserDao.getUser().getId().equals(datas.get(position).getUserId())) {
                    // 打开键盘
                    ToolsUtils.openKeyboard(NotiDetailAct.this, etComment);
                    etComment.setHint("回复 " + datas.get(position).getUserName() + ":");
                    bUserId = datas.get(position).getUserId();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // 条目的长按事件
            }
        });


        // Posting the scroll to the handler delays it until after init has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mySv.scrollTo(10, 10);
            }
        });

    }

    private void getNoticeDetail(String id) {
        // Handles the response the same way as getNotiDetail, and only the request differs; errors
        // are ignored silently here, which leaves entity null.
        RequestManager.getCommManager().announcementDetail(id, new ResultCallback<ResultBean<JuweiEntity>>() {
            @Override
            public void onError(int status, String errorMsg) {
            }

            @Override
            public void onResponse(ResultBean<JuweiEntity> response) {
                entity = response.getData();

                /*设置聚委实体类中的各项数据*/
                setJuweiEntity(entity);

            }
        });
    }

    /**
     * 分享和评论的点击事件
     */
    @OnClick({R.id.rlShare, R.id.tvSend})
    void OnClick(View v) {
        // Both buttons share this handler, and the clicked view's id tells them apart.
        switch (v.getId()) {
            case R.id.rlShare:
                // 分享
                if (entity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("title", entity.getTitle());
                    // The shared link is built from the id extra, not from a field of entity.
                    bundle.putString("url", "http://203.0.113.10:8083/details?id=" + id);
                    bundle.putString("content", entity.getContent());
                    openActivity(ShareDialogAct.class, bundle);
                }
                break;
            case R.id.tvSend:
                // 发送
                String replyContent = etComment.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast asking for content.
                if (TextUtils.isEmpty(replyContent)) {
                    MyToastUtils.showShortToast(getApplicationContext(), "请输入回复内容");
                    return;
                }
                // 获取审核状态，为0时未审核通过，不能进行回复
                String typeNo = requ.getTypeNo();
                // An empty typeNo lets the comment through, and only the numeric value 0 blocks
                // it. For example, "0" shows the not-yet-approved toast and "1" proceeds.
                if (!TextUtils.isEmpty(typeNo)) {
                    int i = Integer.valueOf(typeNo);
                    if (i == 0) {
                        MyToastUtils.showShortToast(getApplicationContext(), "暂未审核通过，无法回复");
                        return;
                    }
                }
                toReply(id, replyContent, bUserId);
                break;
        }
    }

    private void getNotiDetail(String id) {
        RequestManager.getCommManager().getJuweiDetail(id, new ResultCallback<ResultBean<JuweiEntity>>() {
            @Override
            public void onError(int status, String errorMsg) {
            }

            @Override
            public void onResponse(ResultBean<JuweiEntity> response) {
                /*获取聚委实体类中的各项数据*/
                entity = response.getData();

                /*设置聚委实体类中的各项数据*/
                setJuweiEntity(entity);

            }
        });
    }

    // 获取回复列表
    private void getReplyList(String messageId, int page) {
        // On success the whole list is replaced with page 1; a null data body leaves the current
        // list unchanged.
        RequestManager.getCommManager().getCommList(messageId, page, page_rows, new ResultCallback<ResultBean<DataBean<ReplyBean>>>() {
            @Override
            public void onError(int status, String errorMsg) {
                 MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<DataBean<ReplyBean>> response) {
                DataBean<ReplyBean> dataBean = response.getData();
                if (dataBean != null) {
                    datas = dataBean.getRows();
                    adapter.setData(datas);
                }
            }
        });
    }

    // 回复方法
    private void toReply(final String id, String replyContent, String beenUserId) {
        // beenUserId is sent as it stands, so it is the empty string when no user was picked.
        RequestManager.getCommManager().addMessage(id, replyContent, beenUserId, TYPE, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                // 关闭键盘，清空输入框，发送评论事件，重新获取评论列表刷新界面
                ToolsUtils.closeKeyboard(NotiDetailAct.this, etComment);
                etComment.setText("");
                etComment.setHint("发表您的想法");
                bUserId = "";
                EventBus.getDefault().post(new CommentEvent());
                getReplyList(id, 1);

                // 提示回复评论成功
                MyToastUtils.showShortToast(getApplicationContext(), "评论成功");
            }
        });
    }

    private void setJuweiEntity(JuweiEntity juweiEntity) {
        // 图片
        if (!TextUtils.isEmpty(juweiEntity.getPath())) {
            // The path is relative and is appended to a fixed server base. With an empty path no
            // load starts and the view keeps its current image.
            ImageLoader.getInstance().displayImage("http://203.0.113.20:8080/lllw/" + juweiEntity.getPath(), heImg, options);
        }
        // This scale type is applied even when no image was loaded.
        heImg.setScaleType(ImageView.ScaleType.FIT_XY);

        // 时间
        if (!TextUtils.isEmpty(juweiEntity.getCreateTime())) {
            // createTime is parsed as a long before CommUtils.timeToDate formats it.
            String date = CommUtils.timeToDate(Long.valueOf(juweiEntity.getCreateTime()));
            tvTime.setText(date);
        }
        // 标题
        if (!TextUtils.isEmpty(juweiEntity.getTitle())) {
            title.setText(juweiEntity.getTitle());
        }
        // 内容
        if (!TextUtils.isEmpty(juweiEntity.getContent())) {
            content.setText(juweiEntity.getContent());
        }
        // 发布人，显示在类型控件中
        if (!TextUtils.isEmpty(juweiEntity.getCreatePerson())) {
            // The publisher name goes into the type view. Each field above is written only when
            // its value is non-empty, so a missing value keeps the layout's text.
            type.setText(juweiEntity.getCreatePerson());
        }

    }
}
