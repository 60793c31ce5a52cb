/*
 * Shows one announcement fetched by the "id" extra and lets the user share it. init requests the
 * detail only when the id is non-empty. The response is kept in entity and written into the four
 * text views by setJuweiEntity, and onClick shares entity once it is set.
 */
package com.fenbevio.community.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.JuweiEntity;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.CommUtils;
import com.fenbevio.tools.utils.MyToastUtils;

/**
 * 公告详情
 */
public class NoticeDetailAct extends BaseAct {
    @InjectView(R.id.tv_ggTitle)
    TextView title;
    @InjectView(R.id.tv_ggContent)
    TextView content;
    @InjectView(R.id.tv_ggTime)
    TextView time;
    @InjectView(R.id.tv_createPerson)
    TextView tvCreatePerson;
    private String id;
    private JuweiEntity entity;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_noticedetail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("公告详情");


        id = getIntent().getStringExtra("id");
        // With no id no request is made, so entity stays null and the views keep their layout
        // text.
        if (!TextUtils.isEmpty(id)) {
            getNoticeDetail(id);
        }

    }

    private void getNoticeDetail(String id) {
        // An error is shown; entity stays null and the share tap does nothing.
        RequestManager.getCommManager().announcementDetail(id, new ResultCallback<ResultBean<JuweiEntity>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(NoticeDetailAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<JuweiEntity> response) {
                // entity is stored before it is shown so that onClick can share its title and
                // content later.
                entity = response.getData();
                /*设置聚委实体类中的各项数据*/
                 setJuweiEntity(entity);
            }
        });
    }

    @OnClick(R.id.rlShare)
    void onClick(View v) {
        // The link carries the id extra, while the title and content come from the loaded entity.
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("title", entity.getTitle());
            bundle.putString("url", "http://203.0.113.10:8083/details?id=" + id);
            bundle.putString("content", entity.getContent());
            openActivity(ShareDialogAct.class, bundle);

        }
    }

    private void setJuweiEntity(JuweiEntity juweiEntity) {
        // 时间
        if (!TextUtils.isEmpty(juweiEntity.getCreateTime())) {
            String data = CommUtils.timeToDate(Long.valueOf(juweiEntity.getCreateTime()));
            time.setText(data);
        }
        // 标题
        if (!TextUtils.isEmpty(juweiEntity.getTitle())) {
            title.setText(juweiEntity.getTitle());
        }
        // 内容
        if (!TextUtils.isEmpty(juweiEntity.getContent())) {
            content.setText(juweiEntity.getContent());
        }
        // 发布人
        if (!TextUtils.isEmpty(juweiEntity.getCreatePerson())) {
            // Here the publisher name has its own view instead of the type view used in
            // NotiDetailAct.
            tvCreatePerson.setText(juweiEntity.getCreatePerson());
        }

    }
}
