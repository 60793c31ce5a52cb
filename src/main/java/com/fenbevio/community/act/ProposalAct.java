/*
 * Lets a user write a complaint or suggestion of up to 140 characters, attach photos through a
 * grid, and send it. init wires the send button, a watcher that shows the count and trims
 * overflow, and the grid adapter. Send validates the text, then publishComplatint posts it with at
 * most the first photo and ids read from SpUtils, with a progress dialog shown until a callback
 * dismisses it. onActivityResult replaces or extends selecteds when the pick, add or preview
 * screens return, and refreshes the grid.
 */
package com.fenbevio.community.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.adapter.GvPhotoAdapter;
import com.fenbevio.tools.bean.ImageBean;
import com.fenbevio.tools.utils.MyToastUtils;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：投诉建议
 */
public class ProposalAct extends BaseAct {

    @InjectView(R.id.etContent)
    EditText etContent;
    @InjectView(R.id.gvPhoto)
    GridView gvPhoto;
    private GvPhotoAdapter adapter;
    /**
     * Images shown in the grid; sending uploads only the entry at index 0.
     */
    private List<ImageBean> selecteds = new ArrayList<>();
    @InjectView(R.id.tv_number)
    TextView tvNumber;
    /**
     * Character cap for etContent; the counter reads length/maxNum, e.g. 37/140.
     */
    private int maxNum = 140;

    /**
     * Not cancelable, so the user waits for the request; both callbacks dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * Filled by isViladate with the trimmed text, so validation must run before content is sent.
     */
    private String content;
    private String userId;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_proposal);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("投诉建议");
        userId = SpUtils.getUserId(getApplicationContext());
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交中");
        dialog.setCancelable(false);
        setRight("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViladate()) {
                    Map<String, FileBody> fileMaps = new HashMap<>();
                    // The single photo goes under key "0"; with no photo the map stays empty.
                    if (selecteds.size() > 0)
                        fileMaps.put("0", new FileBody(new File(selecteds.get(0).getPath())));
                    // The community id is read from SpUtils at each send, while userId was read
                    // once in init.
                    publishComplatint(SpUtils.getRequId(
                            getApplicationContext()), userId, content, fileMaps);
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can test it against the cap.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated before trimming, so a paste past the cap shows e.g. 145/140 until the
                // trimmed text is set again below.
                tvNumber.setText(s.length() + "/" + maxNum);
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                if (temp.length() > maxNum) {
                    // Removes the characters past the cap just before the cursor, which drops the
                    // ones just typed or pasted (from the end when the cursor is nearer the start).
                    int excess = s.length() - maxNum;
                    // Example: 145 characters with the cursor at 145 gives excess 5 and end 145,
                    // deleting 140..145 and leaving the cursor at 140; with the cursor at 3, less
                    // than the excess, end becomes 145 and the last five go instead.
                    int end = selectionEnd >= excess ? selectionEnd : s.length();
                    s.delete(end - excess, end);
                    int tempSelection = end - excess;
                    // Setting the text re-enters this watcher with text now within the cap, so the
                    // counter ends at 140/140 and no second trim runs.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });
        // Created here, so onActivityResult normally takes its notify branch rather than building
        // a new adapter.
        adapter = new GvPhotoAdapter(selecteds, 1, this);
        gvPhoto.setAdapter(adapter);
    }

    /**
     * 验证
     */
    private boolean isViladate() {
        // Trimmed first, so input of only spaces counts as empty and shows the toast.
        content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToastUtils.showShortToast(this, "输入建议投诉之后再点发送");
            return false;
        }
        return true;
    }

    /**
     * 发布投诉
     */
    private void publishComplatint(String xiaoquid, String userId, String content,
                                   Map<String, FileBody> fileMaps) {
        dialog.show();
        RequestManager.getCommManager().publishComplaint(xiaoquid, userId, content,
                fileMaps, new ResultCallback<ResultBean<String>>() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        dialog.dismiss();
                        MyToastUtils.showShortToast(getApplicationContext(), errorMsg);
                    }

                    @Override
                    public void onResponse(ResultBean<String> response) {
                        dialog.dismiss();
                        MyToastUtils.showShortToast(getApplicationContext(), "投诉成功");
                        // The screen closes only on success; on error the typed text stays for
                        // another try.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick result replaces selecteds with the returned list and makes the grid visible.
        if (requestCode == GvPhotoAdapter.REQUEST_PICK
                && resultCode == RESULT_OK && data != null) {
            gvPhoto.setVisibility(View.VISIBLE);
            selecteds = (List<ImageBean>) data
                    .getSerializableExtra("images");
            if (adapter == null) {
                adapter = new GvPhotoAdapter(selecteds, 1, this);
                gvPhoto.setAdapter(adapter);
            } else {
                adapter.notifyDataChange(selecteds);
            }

        }

        // An add result appends the returned images to selecteds in place and refreshes the grid.
        if (requestCode == GvPhotoAdapter.REQUEST_ADD
                && resultCode == RESULT_OK && data != null) {
            List<ImageBean> addSelect = (List<ImageBean>) data
                    .getSerializableExtra("images");
            selecteds.addAll(addSelect);
            adapter.notifyDataSetChanged();
        }

        if (requestCode == GvPhotoAdapter.REQUEST_PREVIEW && resultCode == RESULT_OK
                && data != null) {
            // The preview result replaces the list with M_LIST, but only when one or more images
            // are already selected.
            if (selecteds.size() > 0) {
                selecteds = (List<ImageBean>) data.getSerializableExtra("M_LIST");
                adapter.notifyDataChange(selecteds);
            }
        }
    }
}
