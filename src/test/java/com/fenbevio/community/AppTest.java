package com.fenbevio.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevio.community.act.user.LoginAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.util.ShUtils;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.AppManager;
import com.leaf.library.db.DBHelper;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the server replacement (stubs/server) once per run on 127.0.0.1,
 * points the app at it with the lllw.server setting, and clears the app's static singletons, which
 * outlive Robolectric's fresh application of each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static String server;

    @Before
    public void setUpApp() throws Exception {
        for (Class<?> c : new Class<?>[]{ShUtils.class, UserDao.class, RequDao.class, EventBus.class, AppManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == c || f.getType() == DBHelper.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        if (server == null) {
            server = startServer();
        }
        System.setProperty("lllw.server", server);
    }

    /** Starts stubserver.LllwServer in its own process on a free port and waits until it answers. */
    static String startServer() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        new File("target").mkdirs();
        final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "stubserver.LllwServer", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return "http://127.0.0.1:" + port;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("server did not start");
    }

    /** Runs the main looper until the condition holds: HTTP replies arrive from other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    protected static void click(Activity act, int id) {
        View v = act.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The texts that a person sees under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screen that from started last, checked to be cls. */
    protected static Intent opened(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen that from started last, from the intent that the app made. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, opened(from, cls)).setup().get();
    }

    protected static List<View> all(View root, List<View> out) {
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the visible view under root that shows text. */
    protected static void tap(View root, String text) {
        for (View v : all(root, new ArrayList<>())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text + " in " + texts(root));
    }

    /** The last code that the server's SMS stand-in sent to phone: it prints them to its log. */
    protected static String smsCode(String phone) throws Exception {
        Pattern p = Pattern.compile("SMS to " + phone + ": \\D*(\\d{6})");
        String[] code = new String[1];
        waitFor(() -> {
            Matcher m = p.matcher(new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8"));
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Waits for the server's log to show a call like regex. */
    protected static void serverLogged(String regex) throws Exception {
        waitFor(() -> new String(Files.readAllBytes(Paths.get("target/server.log")), "UTF-8").matches("(?s).*" + regex + ".*"));
    }

    /** Logs in through LoginAct with the password, as a user does. */
    protected static void login(String phone) throws Exception {
        SpUtils.clearUserId(RuntimeEnvironment.getApplication());
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(act, R.id.ll_pwd);
        type(act, R.id.et_phone, phone);
        type(act, R.id.et_pwd, "123456");
        click(act, R.id.btnLogin);
        waitFor(() -> !SpUtils.getUserId(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
