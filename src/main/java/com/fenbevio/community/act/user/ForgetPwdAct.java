/*
 * Password-recovery screen: the user requests an SMS code for a phone number, then submits the
 * phone, code and a new password twice. Pressing the code view validates the phone and asks
 * GeneralUtils to send a code. On success it disables the view and starts a Timer whose task posts
 * a countdown to a Handler, which updates the label each second and re-enables it at zero.
 * Pressing submit validates every field into the phone/yzm/password fields and sends the
 * forget-password request, finishing the activity on success. onDestroy cancels any running timer.
 */
package com.fenbevio.community.act.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbevio.community.R;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.GeneralUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdAct extends BaseAct {
    @InjectView(R.id.et_regPhone)
    EditText etRegPhone;
    @InjectView(R.id.et_regCode)
    EditText etRegCode;
    @InjectView(R.id.et_regPwd)
    EditText etRegPwd;
    @InjectView(R.id.et_regPwdConfirm)
    EditText etRegPwdConfirm;
    @InjectView(R.id.tv_regCode)
    TextView tvRegCode;

    /**
     * Created in init; it sends the code request and reports the result through the ICode listener
     * set in getCode.
     */
    private GeneralUtils generalUtils;

    /**
     * A new Timer and task are built for each successful code request; the old timer is cancelled
     * first, so only one countdown runs.
     */
    private Timer timer;
    private MyTimerTask timerTask;

    /**
     * Filled by isValidata or inviablePhone just before use, so each holds the value read on the
     * latest click.
     */
    private String phone;
    private String yzm;
    private String password;
    private String passwordConfirm;

    /**
     * Remaining countdown seconds, read and decremented by MyTimerTask on the timer thread and
     * reset to 60 on each successful code request.
     */
    private int i = 60;
    /**
     * Created on the main thread with the activity, so handleMessage runs there and may touch the
     * views even though the timer thread sends the messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {//创建消息处理器对象
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the remaining seconds; 0 ends the countdown and restores the blue,
            // clickable "resend" label.
            if (msg.what == 0) {
                tvRegCode.setTextColor(getResources().getColor(R.color.tv_blue));
                tvRegCode.setEnabled(true);
                tvRegCode.setText("重新发送");
                // Cancelling here stops the timer thread from sending negative counts after zero
                // has been shown.
                timer.cancel();
                timerTask.cancel();
            } else {
                // For example, what = 42 shows "42秒".
                tvRegCode.setText(msg.what + "秒");
            }
        }
    };


    @Override
    public void setLayout() {
        setContentView(R.layout.act_forgetpwd);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTopTitle("忘记密码");

        generalUtils = new GeneralUtils();
    }

    @OnClick({R.id.tv_regCode, R.id.tv_regiest})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regiest://提交找回密码
                // isValidata also stores the trimmed inputs in the fields passed here, so it must
                // run before toForgetPwd.
                if (isValidata()) {
                    toForgetPwd(phone, yzm, password);
                }
                break;
            case R.id.tv_regCode://获取验证码
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Also stores the untrimmed phone text in the phone field that the request below uses.
        if (inviablePhone()) {
            generalUtils.getCode(phone, false);
            generalUtils.setiCode(new GeneralUtils.ICode() {
                @Override
                public void isSucess(int flag) {
                    // Only flag 1 starts the countdown; any other flag leaves the view enabled so
                    // the user can try again.
                    if (flag == 1) {
                        i = 60;
                        tvRegCode.setTextColor(getResources().getColor(R.color.gray));
                        tvRegCode.setEnabled(false);
                        //定时器方法，先停掉上一次的
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        timerTask = new MyTimerTask();
                        // The first run is immediate and then one runs per second: with i = 60 the
                        // label shows "60秒" at once, counts down, and the 61st message, about 60
                        // seconds later, is 0 and re-enables the view.
                        timer.schedule(timerTask, 0, 1000);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the task from posting to the handler after the activity is destroyed; timer is
        // null if no code was ever sent successfully.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 找回密码
     */
    private void toForgetPwd(String phone, String captcha, String newPassword) {
        RequestManager.getUserManager().forgetPwd(phone, captcha, newPassword, new ResultCallback<ResultBean<String>>() {
            @Override
            public void onError(int status, String errorMsg) {
                MyToastUtils.showShortToast(ForgetPwdAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<String> response) {
                MyToastUtils.showShortToast(ForgetPwdAct.this, "找回密码成功");
                finish();
            }
        });

    }

    /**
     * 验证输入信息
     */
    private boolean isValidata() {
        boolean valid = false;
        // The phone number is not trimmed, so a leading or trailing space makes an otherwise valid
        // 11-digit number fail the length check.
        phone = etRegPhone.getText().toString();
        yzm = etRegCode.getText().toString().trim();
        password = etRegPwd.getText().toString().trim();
        passwordConfirm = etRegPwdConfirm.getText().toString().trim();

        // Checks run in order and stop at the first failure, each showing one toast and focusing
        // the offending field; for example, a 10-character phone stops at "手机号输入有误" before the
        // code is examined.
        if (TextUtils.isEmpty(phone)) {
            MyToastUtils.showShortToast(this, "请输入手机号");
            etRegPhone.requestFocus();
        } else if (phone.length() != 11) {
            MyToastUtils.showShortToast(this, "手机号输入有误");
            etRegPhone.requestFocus();
        } else if (TextUtils.isEmpty(yzm)) {
            MyToastUtils.showShortToast(this, "请输入验证码");
            etRegCode.requestFocus();
        } else if (yzm.length() != 6) {
            MyToastUtils.showShortToast(this, "验证码输入有误");
            etRegCode.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            MyToastUtils.showShortToast(this, "请输入密码");
            etRegPwd.requestFocus();
        } else if (TextUtils.isEmpty(passwordConfirm)) {
            MyToastUtils.showShortToast(this, "请确认密码");
            etRegPwdConfirm.requestFocus();
        } else if (!password.equals(passwordConfirm)) {
            MyToastUtils.showShortToast(this, "两次输入密码不一致");
        } else valid = true;

        return valid;
    }

    /**
     * 验证手机输入
     */
    private boolean inviablePhone() {
        boolean valid = false;
        phone = etRegPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            MyToastUtils.showShortToast(this, "请输入手机号");
            etRegPhone.requestFocus();
        } else if (phone.length() != 11) {
            MyToastUtils.showShortToast(this, "手机号输入有误");
            etRegPhone.requestFocus();
        } else valid = true;
        return valid;
    }

    /**
     * 倒计时
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Posts the current count and then decrements, so the handler sees 60, 59, …, 1, 0 in
            // turn.
            handler.sendEmptyMessage(i--);
        }
    }
}
