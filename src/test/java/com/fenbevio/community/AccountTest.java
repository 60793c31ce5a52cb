/*
 * Drives the account screens end to end under Robolectric, typing into fields and clicking views
 * as a user would, and checks the toasts, enabled states and screen changes that follow. The input
 * helpers, the waits and the SMS code lookup come from AppTest. Some checks happen on screen
 * before any request and are read at once with toast; others depend on a server reply and are
 * awaited with waitForToast. The tests depend on server accounts with known phones, passwords and
 * user ids, while register creates a new account each time.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.act.user.ForgetPwdAct;
import com.fenbevio.community.act.user.LoginAct;
import com.fenbevio.community.act.user.RegisterAct;
import com.fenbevio.community.act.user.SettingAct;
import com.fenbevio.community.act.user.UpdatePwdAct;
import com.fenbevio.community.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, login, mine tab, change password, logout; their checks. */
public class AccountTest extends AppTest {
    /**
     * The toast every successful code request is expected to show.
     */
    private static final String SENT = "验证码发送成功，请注意查收";

    private static LoginAct pwdLogin(String phone, String pwd) {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The login screen is switched to password mode before the phone and password are entered.
        click(act, R.id.ll_pwd);
        type(act, R.id.et_phone, phone);
        type(act, R.id.et_pwd, pwd);
        click(act, R.id.btnLogin);
        return act;
    }

    private static String userId() {
        // The stored user id; the logout check expects it to be empty after logging out.
        return SpUtils.getUserId(RuntimeEnvironment.getApplication());
    }

    /** Registers a fresh phone with password 123456 from the login screen, as a user does. */
    private static String register() throws Exception {
        // "17" plus nine zero-padded digits from the clock gives an 11-digit phone that is new for
        // each run: a microsecond count of 123456789012 leaves 456789012 and the phone
        // 17456789012.
        String phone = String.format("17%09d", System.nanoTime() / 1000 % 1000000000L);
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login, R.id.ll_register);
        Activity act = next(login, RegisterAct.class);
        type(act, R.id.et_regPhone, phone);
        click(act, R.id.tv_regCode);
        waitForToast(SENT);
        // The send button stays disabled while its countdown runs.
        assertFalse(act.findViewById(R.id.tv_regCode).isEnabled());
        type(act, R.id.et_regCode, smsCode(phone));
        type(act, R.id.et_regPwd, "123456");
        type(act, R.id.et_regPwdConfirm, "123456");
        click(act, R.id.tv_regiest);
        // Registration is expected to close its screen before the success toast is checked.
        waitFor(act::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        return phone;
    }

    @Test
    public void registerWithCodeThenResetForgottenPassword() throws Exception {
        String phone = register();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login, R.id.tv_forgetPwd);
        Activity act = next(login, ForgetPwdAct.class);
        assertEquals("忘记密码", text(act, R.id.tv_title));
        type(act, R.id.et_regPhone, phone);
        click(act, R.id.tv_regCode);
        waitForToast(SENT);
        type(act, R.id.et_regCode, smsCode(phone));
        type(act, R.id.et_regPwd, "654321");
        type(act, R.id.et_regPwdConfirm, "654321");
        click(act, R.id.tv_regiest);
        waitForToast("找回密码成功");
        assertTrue(act.isFinishing());
        // the server now refuses the old password and takes the new one
        LoginAct old = pwdLogin(phone, "123456");
        waitForToast("密码错误");
        // A refused login leaves the login screen open.
        assertFalse(old.isFinishing());
        LoginAct ok = pwdLogin(phone, "654321");
        waitFor(ok::isFinishing);
        assertFalse(userId().isEmpty());
    }

    @Test
    public void mineTabAsksForLoginThenLoginByPasswordAndByCode() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main, R.id.main_rb_mine);
        Activity act = next(main, LoginAct.class);
        click(act, R.id.ll_pwd);
        type(act, R.id.et_phone, "13800000003");
        type(act, R.id.et_pwd, "123456");
        click(act, R.id.btnLogin);
        waitFor(act::isFinishing);
        // Logging in from the mine tab is expected to open the main screen.
        opened(act, MainAct.class);
        assertEquals("3", userId());

        LoginAct byCode = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(byCode, R.id.et_phone, "13800000002");
        // tapped twice before the first code comes: one countdown, a second a tick
        int toasts = ShadowToast.shownToastCount();
        click(byCode, R.id.tv_sendCode);
        click(byCode, R.id.tv_sendCode);
        // Both taps are expected to produce a toast, with the success text last.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(SENT, ShadowToast.getTextOfLatestToast());
        assertFalse(byCode.findViewById(R.id.tv_sendCode).isEnabled());
        Thread.sleep(2200);
        waitFor(() -> true);
        String left = text(byCode, R.id.tv_sendCode);
        // After about 2.2 s the remaining seconds must still be at least 57, so the label must not
        // drop faster than about one second per second.
        assertTrue(left, Integer.parseInt(left.replace("秒", "")) >= 57);
        type(byCode, R.id.et_code, smsCode("13800000002"));
        click(byCode, R.id.btnLogin);
        waitFor(byCode::isFinishing);
        opened(byCode, MainAct.class);
        assertEquals("2", userId());

        // logged in: the mine tab shows the user instead of asking for login
        MainAct again = Robolectric.buildActivity(MainAct.class).setup().get();
        click(again, R.id.main_rb_mine);
        // No login screen is started when a user is already logged in.
        assertNull(shadowOf(again).getNextStartedActivity());
        waitFor(() -> "李四".equals(text(again, R.id.tv_userName)));
    }

    @Test
    public void changePasswordThenLogOut() throws Exception {
        String phone = register();
        login(phone);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main, R.id.main_rb_mine);
        click(main, R.id.rl_setting);
        Activity setting = next(main, SettingAct.class);
        click(setting, R.id.rl_updatePwd);
        Activity upd = next(setting, UpdatePwdAct.class);
        type(upd, R.id.et_oldPwd, "111111");
        type(upd, R.id.et_newPwd, "654321");
        type(upd, R.id.et_newPwdConfirm, "654321");
        click(upd, R.id.btn_modifyPwd);
        // A wrong old password is refused by the server and the screen stays open for another try.
        waitForToast("原密码错误");
        assertFalse(upd.isFinishing());
        type(upd, R.id.et_oldPwd, "123456");
        click(upd, R.id.btn_modifyPwd);
        waitForToast("密码更新成功");
        assertTrue(upd.isFinishing());

        click(setting, R.id.btn_logout);
        // Logout asks for confirmation in a dialog whose first text is the question; tapping its
        // exit button confirms.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", texts(sheet.getWindow().getDecorView()).get(0));
        tap(sheet.getWindow().getDecorView(), "退出");
        waitFor(setting::isFinishing);
        assertEquals("", userId());
        // Logging out also finishes the main screen and opens the login screen.
        assertTrue(main.isFinishing());
        opened(setting, LoginAct.class);

        // After logout the changed password is the one that logs in.
        LoginAct ok = pwdLogin(phone, "654321");
        waitFor(ok::isFinishing);
    }

    private static void toast(String expected) {
        // Reads the latest toast at once, with no waiting, so it suits checks that the screen
        // makes before any request.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksAndRefusals() throws Exception {
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(act, R.id.tv_sendCode);
        toast("请输入手机号");
        // A 10-digit phone is expected to be rejected before any request is sent.
        type(act, R.id.et_phone, "1380000000");
        click(act, R.id.btnLogin);
        toast("手机号输入有误");
        type(act, R.id.et_phone, "13800000001");
        click(act, R.id.btnLogin);
        toast("请输入验证码");
        click(act, R.id.ll_pwd);
        // Password mode hides the code-login section.
        assertEquals(View.GONE, act.findViewById(R.id.ll_codeLogin).getVisibility());
        click(act, R.id.btnLogin);
        toast("请输入密码");
        // back to code login: a typed password is dropped, so the code decides
        type(act, R.id.et_pwd, "123456");
        click(act, R.id.ll_code);
        assertEquals("", text(act, R.id.et_pwd));
        type(act, R.id.et_phone, "19900000000");
        click(act, R.id.tv_sendCode);
        waitForToast("该手机号未注册");
        // When the server refuses the phone, the send button is enabled again, so no countdown
        // started.
        assertTrue(act.findViewById(R.id.tv_sendCode).isEnabled());
    }

    /** Fills RegisterAct's or ForgetPwdAct's fields one by one, submitting each time; the toasts in order. */
    private static void fieldChecks(Activity act, String... toasts) {
        // Each step adds one field and expects the next message: step 0 types nothing, 1 a
        // 10-digit phone, 2 an 11-digit phone with no code, 3 a 5-digit code, 4 a 6-digit code
        // with no password, 5 a padded password with no confirmation, 6 a confirmation that
        // differs. The toasts array therefore needs seven entries in that order.
        int[] ids = {0, R.id.et_regPhone, R.id.et_regPhone, R.id.et_regCode, R.id.et_regCode, R.id.et_regPwd, R.id.et_regPwdConfirm};
        String[] values = {null, "1380000000", "13800000009", "12345", "123456", " abc ", "abd"};
        for (int i = 0; i < ids.length; i++) {
            // An id of 0 means nothing is typed, so the null value is never used.
            if (ids[i] != 0) type(act, ids[i], values[i]);
            // Only the two phone steps also try the send-code button, which must show the same
            // message as submitting.
            if (i < 2) {
                click(act, R.id.tv_regCode);
                toast(toasts[i]);
            }
            click(act, R.id.tv_regiest);
            toast(toasts[i]);
        }
    }

    @Test
    public void registerChecksAndRefusals() throws Exception {
        Activity act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        // The seven expected messages in fieldChecks order, written as Unicode escapes.
        fieldChecks(act, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", "\u624b\u673a\u53f7\u8f93\u5165\u6709\u8bef",
                "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", "\u9a8c\u8bc1\u7801\u8f93\u5165\u6709\u8bef",
                "\u8bf7\u8f93\u5165\u5bc6\u7801", "\u8bf7\u786e\u8ba4\u5bc6\u7801",
                "\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4!");
        type(act, R.id.et_regPhone, "13800000001");
        click(act, R.id.tv_regCode);
        // An already registered phone is refused when a code is requested, and the send button is
        // enabled again.
        waitForToast("该手机号已注册");
        assertTrue(act.findViewById(R.id.tv_regCode).isEnabled());
        type(act, R.id.et_regPhone, "19900000002");
        // The password field still holds " abc ", so the test expects " abc " and "abc" to pass
        // the on-screen match and the request to reach the server, which refuses the code.
        type(act, R.id.et_regPwdConfirm, "abc");
        click(act, R.id.tv_regiest);
        waitForToast("验证码错误");
        assertFalse(act.isFinishing());
    }

    @Test
    public void forgetPwdChecksAndRefusal() throws Exception {
        Activity act = Robolectric.buildActivity(ForgetPwdAct.class).setup().get();
        fieldChecks(act, "请输入手机号", "手机号输入有误", "请输入验证码", "验证码输入有误", "请输入密码", "请确认密码", "两次输入密码不一致");
        type(act, R.id.et_regPhone, "19900000003");
        // As in registration, matching confirmation makes the server decide, and the unregistered
        // phone is refused.
        type(act, R.id.et_regPwdConfirm, "abc");
        click(act, R.id.tv_regiest);
        waitForToast("该手机号未注册");
        assertFalse(act.isFinishing());
        // a screen closed during the countdown stops counting
        ActivityController<ForgetPwdAct> closed = Robolectric.buildActivity(ForgetPwdAct.class).setup();
        type(closed.get(), R.id.et_regPhone, "13800000003");
        click(closed.get(), R.id.tv_regCode);
        // Waits until the countdown has started, shown by the disabled button.
        waitFor(() -> !closed.get().findViewById(R.id.tv_regCode).isEnabled());
        closed.pause().stop().destroy();
        waitFor(() -> true);
        // The label is read after the destroy, then must be unchanged 1.5 s later, so the
        // countdown stopped with the screen.
        String left = text(closed.get(), R.id.tv_regCode);
        Thread.sleep(1500);
        waitFor(() -> true);
        assertEquals(left, text(closed.get(), R.id.tv_regCode));
    }

    @Test
    public void updatePwdChecks() throws Exception {
        // No user id is stored, so submitting is expected to send nothing and show no toast.
        UpdatePwdAct nobody = Robolectric.buildActivity(UpdatePwdAct.class).setup().get();
        type(nobody, R.id.et_newPwd, "abc");
        type(nobody, R.id.et_newPwdConfirm, "abc");
        click(nobody, R.id.btn_modifyPwd);
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast()); // nobody logged in: nothing sent, nothing shown

        SpUtils.setUserId(RuntimeEnvironment.getApplication(), "99999"); // an id the server does not know
        UpdatePwdAct act = Robolectric.buildActivity(UpdatePwdAct.class).setup().get();
        click(act, R.id.btn_modifyPwd);
        toast("请输入原密码");
        type(act, R.id.et_oldPwd, "123456");
        click(act, R.id.btn_modifyPwd);
        toast("请输入新密码");
        // The padded new password and the unpadded confirmation at 1039 are expected to pass the
        // on-screen match, so the unknown user id is refused by the server.
        type(act, R.id.et_newPwd, " abc ");
        click(act, R.id.btn_modifyPwd);
        toast("请确认新密码");
        type(act, R.id.et_newPwdConfirm, "abd");
        click(act, R.id.btn_modifyPwd);
        toast("两次输入的密码不一致");
        type(act, R.id.et_newPwdConfirm, "abc");
        click(act, R.id.btn_modifyPwd);
        waitForToast("用户不存在");
        assertFalse(act.isFinishing());
    }
}
