/*
 * Screen that sends one piece of text either as user feedback or as a reply to a comment, chosen
 * by the intent's "type" extra, which init reads along with setting the title and caching the
 * stored user id. onclick trims the EditText content and rejects empty input with a toast. For
 * type 0 it sends the user manager's feedback request; for type 1 it hands off to toReply with the
 * intent's "id" and "beanUserId" extras. Either request toasts the server's error message on
 * failure, and on success toasts a confirmation and finishes the activity.
 */
package com.fenbevio.community.act.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;

public class FeedBackAct extends BaseAct {
    @InjectView(R.id.et_feedback)
    EditText etFeedback;

    /**
     * Mode from the "type" extra, defaulting to 0: 0 posts feedback and 1 posts a reply. Any other
     * value leaves the title unset, and the submit button then does nothing after the empty check.
     */
    private int TYPE;
    private String userId;


    @Override
    public void setLayout() {
        setContentView(R.layout.act_feedback);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //设置标题
        TYPE = getIntent().getIntExtra("type", 0);
        if (TYPE == 0) {
            setTopTitle("反馈");
        } else if (TYPE == 1) {
            setTopTitle("回复");
        }
        // Read once here, so every later submit uses the id stored when the screen opened.
        userId = SpUtils.getUserId(getApplicationContext());
    }

    @OnClick(R.id.btn_commit)
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://提交反馈意见
                String content = etFeedback.getText().toString().trim();
                // Content is trimmed first, so input of only spaces counts as empty and sends
                // nothing.
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showShortToast(this, "请输入反馈内容后点击提交");
                } else {
                    // With no stored user id neither request is sent and no message is shown.
                    if (!TextUtils.isEmpty(userId)) {
                        if (TYPE == 0) {
                            RequestManager.getUserManager().feedback(userId, content, new ResultCallback<String>() {
                                @Override
                                public void onError(int status,String errorMsg) {
                                    MyToastUtils.showShortToast(FeedBackAct.this, errorMsg);
                                }

                                @Override
                                public void onResponse(String response) {
                                    MyToastUtils.showShortToast(FeedBackAct.this, "意见反馈提交成功，请等待工作人员处理");
                                    finish();
                                }
                            });
                        } else if (TYPE == 1) {
                            // Both extras are read at click time from the launching intent and
                            // passed on as they are, so a missing extra reaches addMessage as
                            // null.
                            toReply(getIntent().getStringExtra("id"), content, getIntent().getStringExtra("beanUserId"));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送回复
     *
     * @param id           评论id
     * @param replyContent 回复内容
     * @param beenUserId   被回复人的id
     */
    private void toReply(String id, String replyContent, String beenUserId) {
        // Unlike the feedback branch, these toasts use the application context, and the response
        // body is not read; reaching onResponse alone counts as success.
        RequestManager.getCommManager().addMessage(id, replyContent, beenUserId, "0", new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status,String errorMsg) {
                MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                MyToastUtils.showShortToast(getApplicationContext(), "回复成功");
                finish();
            }
        });
    }

}
