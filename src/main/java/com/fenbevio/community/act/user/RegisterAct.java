/*
 * Registration screen where the user enters a phone number, requests an SMS code, and submits the
 * code with a password typed twice. The code button checks the phone and asks GeneralUtils to send
 * a code. On a success flag it starts a Timer whose task posts the seconds left to a Handler,
 * which updates the button on the main thread and re-enables it at zero. The submit button runs
 * full validation, which also fills the phone and code fields read by toRegiest. A successful
 * response stores the returned user locally and closes the screen.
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
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.ResultBean;
import com.fenbevio.community.entity.UserEntity;
import com.fenbevio.community.entity.UserInfo;
import com.fenbevio.community.http.callback.ResultCallback;
import com.fenbevio.community.http.manager.RequestManager;
import com.fenbevio.community.util.GeneralUtils;
import com.fenbevio.tools.utils.MyToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 */
public class RegisterAct extends BaseAct {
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
	@InjectView(R.id.tv_regiest)
	TextView tvRegiest;

	/**
	 * Filled by inviablePhone and isValidata; toRegiest reads phone and yzm from here, so
	 * validation has to run first.
	 */
	private String phone, password, passwordConfirm;
	private String yzm;// 短信验证码

	private GeneralUtils generalUtils;
	/**
	 * Seconds left in the countdown: reset to 60 each time a code is sent, and lowered by
	 * MyTimerTask.
	 */
	private int i = 60;
	private Timer timer;
	private MyTimerTask timerTask;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				tvRegCode.setEnabled(true);
				tvRegCode.setTextColor(getResources().getColor(R.color.tv_blue));
				tvRegCode.setText("\u91cd\u65b0\u53d1\u9001");
				// Both the timer and the task are cancelled so no tick arrives after 0.
				timer.cancel();
				timerTask.cancel();
			} else {
				// 倒计时显示剩余秒数
				tvRegCode.setText(msg.what + "\u79d2");
			}
		};
	};

	@Override
	public void setLayout() {
		setContentView(R.layout.act_register);
	}

	@Override
	public void init(Bundle savedInstanceState) {
		setTopTitle("\u6ce8\u518c");
		generalUtils = new GeneralUtils();
		etRegPwd.setHint("\u8f93\u5165\u5bc6\u7801");
		etRegPwdConfirm.setHint("\u786e\u8ba4\u5bc6\u7801");
	}

	/**
	 * 获取验证码,注册 操作
	 */
	@OnClick({ R.id.tv_regCode, R.id.tv_regiest })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_regCode:
			getCode();
			break;
		case R.id.tv_regiest:// 注册
			// isValidata refreshes phone and yzm and rejects an empty or mismatched password
			// before any request is sent.
			if (isValidata()) {
				String password = etRegPwd.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					toRegiest(phone, "", yzm);
				} else {
					toRegiest(phone, password, yzm);
				}
			}
			break;
		default:
			break;
		}
	}

	private void toRegiest(String username, String password, String captcha) {
		// Errors only show the server message. On success the user inside the response data is
		// saved through UserDao, and the screen finishes.
		RequestManager.getUserManager().regiest(username, password, captcha, new ResultCallback<ResultBean<UserEntity>>() {

			@Override
			public void onError(int status, String errorMsg) {
				MyToastUtils.showShortToast(RegisterAct.this, errorMsg);
			}

			@Override
			public void onResponse(ResultBean<UserEntity> response) {
				UserEntity userEntitty = response.getData();
				UserInfo user = userEntitty.getUser();
				UserDao.saveUser(user);
				MyToastUtils.showShortToast(RegisterAct.this, response.getMessage());
				finish();
			}

		});
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		if (inviablePhone()) {
			// The ICode callback starts the countdown only for flag 1; any other flag leaves the
			// button enabled.
			generalUtils.getCode(phone, true);
			generalUtils.setiCode(new GeneralUtils.ICode() {

				@Override
				public void isSucess(int flag) {
					if (flag == 1) {
						i = 60;
						tvRegCode.setTextColor(getResources().getColor(R.color.gray));
						tvRegCode.setEnabled(false);
						// Cancelling an earlier timer first keeps two countdowns from lowering i
						// at the same time.
						if (timer != null) {
							timer.cancel();
						}
						timer = new Timer();
						timerTask = new MyTimerTask();
						// With delay 0 and period 1000 ms, the first tick shows 60 at once, and
						// the 61st tick sends 0 sixty seconds later.
						timer.schedule(timerTask, 0, 1000);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no ticks are posted once the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// The post-decrement sends the current value and then lowers it, giving 60, 59, … 0.
			handler.sendEmptyMessage(i--);
		}

	}

	/**
	 * 手机号验证
	 */
	private boolean inviablePhone() {
		boolean valid = false;
		// The text is not trimmed, so spaces count toward the required length of 11.
		phone = etRegPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			MyToastUtils.showShortToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
			etRegPhone.requestFocus();
		} else if (phone.length() != 11) {
			MyToastUtils.showShortToast(this, "\u624b\u673a\u53f7\u8f93\u5165\u6709\u8bef");
			etRegPhone.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 验证
	 */
	private boolean isValidata() {
		boolean valid = false;
		phone = etRegPhone.getText().toString();
		yzm = etRegCode.getText().toString().trim();
		password = etRegPwd.getText().toString().trim();
		passwordConfirm = etRegPwdConfirm.getText().toString().trim();
		// The checks run in order and stop at the first failure. Each shows one message and
		// focuses the bad field, except the mismatch case, which moves no focus. For example, an
		// 11-character phone with the code 12345 fails the 6-character code check.
		if (TextUtils.isEmpty(phone)) {
			MyToastUtils.showShortToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
			etRegPhone.requestFocus();
		} else if (phone.length() != 11) {
			MyToastUtils.showShortToast(this, "\u624b\u673a\u53f7\u8f93\u5165\u6709\u8bef");
			etRegPhone.requestFocus();
		} else if (TextUtils.isEmpty(yzm)) {
			MyToastUtils.showShortToast(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
			etRegCode.requestFocus();
		} else if (yzm.length() != 6) {
			MyToastUtils.showShortToast(this, "\u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef");
			etRegCode.requestFocus();
		} else if (TextUtils.isEmpty(password)) {
			MyToastUtils.showShortToast(this, "\u8bf7\u8f93\u5165\u5bc6\u7801");
			etRegPwd.requestFocus();
		}else if (TextUtils.isEmpty(passwordConfirm)) {
			MyToastUtils.showShortToast(this, "\u8bf7\u786e\u8ba4\u5bc6\u7801");
			etRegPwdConfirm.requestFocus();
		} else if (!password.equals(passwordConfirm)) {
			MyToastUtils.showShortToast(this, "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4!");
		} else {
			valid = true;
		}
		return valid;
	}
}
