/*
 * Login screen that accepts a phone number with either an SMS code or a password. OnClick switches
 * between the two modes, which shows the matching input panel, clears the other field and sets
 * LOGIN_TYPE. It also requests a code and starts a 60-second countdown on the send button, and on
 * login it validates input through isUserable before calling login. The countdown runs on a
 * java.util.Timer whose task posts the remaining seconds to handler, so the button text is changed
 * on the main thread. A successful login stores the user id and user, sets a push alias, opens
 * MainAct and closes this screen.
 */
package com.fenbevio.community.act.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenbevio.community.R;
import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.base.BaseAct;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.UserEntity;
import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.GeneralUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: LoginAct
 * @Function: 登录页面
 */
public class LoginAct extends BaseAct {
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_code)
    TextView tvCode;
    @InjectView(R.id.iv_code)
    ImageView ivCode;
    @InjectView(R.id.tv_pwd)
    TextView tvPwd;
    @InjectView(R.id.iv_pwd)
    ImageView ivPwd;
    @InjectView(R.id.ll_codeLogin)
    LinearLayout llCodeLogin;
    @InjectView(R.id.ll_pwdLogin)
    LinearLayout llPwdLogin;
    @InjectView(R.id.rl_pwdLogin)
    RelativeLayout rlPwdLogin;
    @InjectView(R.id.tv_sendCode)
    TextView tvSendCode;

    /**
     * timer and myTask are replaced on each successful code request. They are cancelled when the
     * count reaches 0 or when the activity is destroyed.
     */
    private Timer timer;
    private MyTimerTask myTask;
    private GeneralUtils generalUtils;
    /**
     * phone, yzm and password are refreshed from the inputs by isVialdate and isUserable just
     * before use. yzm is read from etCode.
     */
    private String phone;
    private String yzm;
    private String password;
    private boolean isClick = true;
    /**
     * Seconds left in the countdown. MyTimerTask reads and decrements it once per tick, and a
     * successful code request resets it to 60.
     */
    private int i = 60;
    // 登录方式
    private String LOGIN_TYPE = "CODE";

    /**
     * Receives each countdown tick on the main thread, with msg.what carrying the seconds value.
     * On 0 the button is re-enabled with a resend label and both timer and task are cancelled, so
     * no further ticks arrive. Any other value is shown as the seconds left; for example, 42 shows
     * 42秒.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvSendCode.setEnabled(true);
                tvSendCode.setText("重新发送");
                timer.cancel();
                myTask.cancel();
            } else {
                tvSendCode.setText(msg.what + "秒");
            }
        }
    };

    @Override
    public void setLayout() {
        setContentView(R.layout.act_login);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        generalUtils = new GeneralUtils();
    }

    /**
     * 点击事件：切换登录方式、发送验证码、登录、忘记密码、注册
     */
    @OnClick({R.id.ll_code, R.id.ll_pwd, R.id.tv_sendCode, R.id.btnLogin, R.id.tv_forgetPwd, R.id.ll_register})
    void OnClick(View view) {
        switch (view.getId()) {
            // Shows the code panel with highlighted tab colours and hides both password views.
            // Clearing etPwd matters because the login branch sends a password whenever etPwd is
            // non-empty.
            case R.id.ll_code:
                tvCode.setTextColor(getResources().getColor(R.color.white));
                ivCode.setBackgroundColor(getResources().getColor(R.color.white));
                tvPwd.setTextColor(getResources().getColor(R.color.tv_login_color));
                ivPwd.setBackgroundColor(getResources().getColor(R.color.tv_login_color));
                llCodeLogin.setVisibility(View.VISIBLE);
                llPwdLogin.setVisibility(View.GONE);
                rlPwdLogin.setVisibility(View.GONE);
                etPwd.setText("");
                LOGIN_TYPE = "CODE";
                break;
            // Mirror of the code tab: shows the password views and clears etCode so that a
            // leftover code is not sent with the password.
            case R.id.ll_pwd:
                tvCode.setTextColor(getResources().getColor(R.color.tv_login_color));
                ivCode.setBackgroundColor(getResources().getColor(R.color.tv_login_color));
                tvPwd.setTextColor(getResources().getColor(R.color.white));
                ivPwd.setBackgroundColor(getResources().getColor(R.color.white));
                llCodeLogin.setVisibility(View.GONE);
                llPwdLogin.setVisibility(View.VISIBLE);
                rlPwdLogin.setVisibility(View.VISIBLE);
                etCode.setText("");
                LOGIN_TYPE = "PASSWORD";
                break;
            case R.id.tv_sendCode:
                // A code is requested only once the phone number passes isVialdate, which also
                // stores it in phone.
                if (isVialdate()) {
                    generalUtils.getCode(phone, false);
                    generalUtils.setiCode(new GeneralUtils.ICode() {
                        @Override
                        public void isSucess(int flag) {
                            // flag 1 is the only value that starts the countdown; for any other
                            // value the button stays enabled.
                            if (flag == 1) {
                                i = 60;
                                tvSendCode.setEnabled(false);
                                // A new Timer is made each time because a cancelled Timer cannot
                                // schedule again; the one of an earlier code is cancelled first. With
                                // delay 0 and period 1000, the ticks show 60 at once and reach 0 after
                                // 60 seconds.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new Timer();
                                myTask = new MyTimerTask();
                                timer.schedule(myTask, 0, 1000);
                            }
                        }
                    });
                }
                break;
            case R.id.btnLogin:
                // Picks the arguments from which fields are filled. An empty password sends only
                // the code, an empty code sends only the password, and both filled sends both.
                // Since switching mode clears the other field, normally just one is set.
                if (isUserable()) {
                    if (TextUtils.isEmpty(password)) {
                        login(phone, "", yzm);
                    } else if (TextUtils.isEmpty(yzm)) {
                        login(phone, password, "");
                    } else {
                        login(phone, password, yzm);
                    }
                }
                break;
            case R.id.tv_forgetPwd:
                openActivity(ForgetPwdAct.class);
                break;
            case R.id.ll_register:
                openActivity(RegisterAct.class);
                break;
        }
    }

    /**
     * 登录方法
     */
    private void login(String username, String password, String captcha) {
        // The progress dialog is dismissed in both callbacks, so either outcome of the request
        // closes it.
        showDialog("登录中...");
        RequestManager.getUserManager().login(username, password, captcha, new ResultCallback<ResultBean<UserEntity>>() {
            @Override
            public void onError(int status, String errorMsg) {
                dialogCancel();
                MyToastUtils.showShortToast(LoginAct.this, errorMsg);
            }

            @Override
            public void onResponse(ResultBean<UserEntity> response) {
                dialogCancel();
                // Reads the user from the response data. Its id becomes both the push alias and
                // the stored user id.
                UserInfo userInfo = response.getData().getUser();
                String userId = userInfo.getId();

                // Registers the user id as the JPush alias for this device. The result callback is
                // empty, so the outcome of setting the alias is not reported.
                JPushInterface.setAlias(getApplicationContext(), userId, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                SpUtils.setUserId(getApplicationContext(), userId);
                UserDao.saveUser(userInfo);
                // Calling finish after opening MainAct removes the login screen from the back
                // stack, so pressing back on the main screen does not return here.
                openActivity(MainAct.class);
                finish();
            }
        });
    }

    @Override
    public void goback(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel discards the scheduled task, so no tick posts to handler after the views
        // are gone. timer is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 验证手机号
     */
    private boolean isVialdate() {
        // Checks only for emptiness and a length of exactly 11 characters, not that they are
        // digits. For example, 1381234567 has 10 characters, so it shows the input-error toast and
        // refocuses the field.
        boolean flag = false;
        phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyToastUtils.showShortToast(this, "请输入手机号");
            etPhone.requestFocus();
        } else if (phone.length() != 11) {
            MyToastUtils.showShortToast(this, "手机号输入有误");
            etPhone.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断输入信息是否有效
     */
    private boolean isUserable() {
        boolean flag = false;
        // Both fields are trimmed, so an entry of only spaces counts as empty. Only the field
        // belonging to the current LOGIN_TYPE must be non-empty.
        yzm = etCode.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (isVialdate()) {
            if ("CODE".equals(LOGIN_TYPE) && TextUtils.isEmpty(yzm)) {
                MyToastUtils.showShortToast(this, "请输入验证码");
            } else if ("PASSWORD".equals(LOGIN_TYPE) && TextUtils.isEmpty(password)) {
                MyToastUtils.showShortToast(this, "请输入密码");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread. The post-decrement sends the current value and then
            // lowers it, so the handler sees 60, 59 and so on down to 0.
            handler.sendEmptyMessage(i--);
        }
    }
}
