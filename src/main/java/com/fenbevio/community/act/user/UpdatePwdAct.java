/*
 * Lets a user change their password. The button handler runs isVaildate, which trims the inputs,
 * stores the old and new passwords in oldPwd and newPwd, and shows a toast for the first problem
 * it finds. Only when it returns true are those two fields and the userId read in init sent
 * through the user request manager. Success shows a toast and closes the screen, while an error
 * shows the callback's message.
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
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;

public class UpdatePwdAct extends BaseAct {
    @InjectView(R.id.et_oldPwd)
    EditText etOldPassword;
    @InjectView(R.id.et_newPwd)
    EditText etNewPassword;
    @InjectView(R.id.et_newPwdConfirm)
    EditText etNewPwdConfirm;

    private String userId;
    private String oldPwd;
    private String newPwd;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_updatapwd);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("修改密码");
        // Read once here; if it is empty, isVaildate returns false without any toast on every tap.
        userId = SpUtils.getUserId(getApplicationContext());
    }


    @OnClick(R.id.btn_modifyPwd)
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_modifyPwd:
                if (isVaildate()) {
                    modifyPwd(userId, oldPwd, newPwd);
                }
                break;

        }
    }


    //    验证
    private boolean isVaildate() {
        // Trimming makes a whitespace-only entry count as empty and drops surrounding spaces
        // before sending, e.g. "  abc1 " is sent as "abc1".
        oldPwd = etOldPassword.getText().toString().trim();
        newPwd = etNewPassword.getText().toString().trim();

        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.isEmpty(oldPwd)) {
                MyToastUtils.showShortToast(this, "请输入原密码");
            } else if (TextUtils.isEmpty(newPwd)) {
                MyToastUtils.showShortToast(this, "请输入新密码");
            } else if (TextUtils.isEmpty(etNewPwdConfirm.getText().toString().trim())) {
                MyToastUtils.showShortToast(this, "请确认新密码");
            } else if(!newPwd.equals(etNewPwdConfirm.getText().toString().trim())) {
                MyToastUtils.showShortToast(this, "两次输入的密码不一致");
            }else {
                return true;
            }
        }

        return false;
    }

    //    修改密码请求
    private void modifyPwd(String userId, String oldPassword, String newPassword) {
        RequestManager.getUserManager().modifyPassword(userId, oldPassword, newPassword, new ResultCallback<String>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(UpdatePwdAct.this, errorMsg);
            }

            @Override
            public void onResponse(String response) {
                MyToastUtils.showShortToast(UpdatePwdAct.this, "密码更新成功");
                // Closes only on success; on error the screen stays open with the fields still
                // filled for another try.
                finish();
            }
        });
    }
}
