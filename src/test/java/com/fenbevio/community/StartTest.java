/*
 * Robolectric tests of what MainAct shows at start. The first test checks the home tab's banners,
 * dots and cells, and a server-driven update dialog that can be dismissed. The second test sets
 * the installed version to match the server's, then checks that no dialog appears.
 */
package com.fenbevio.community;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.fenbevio.community.act.MainAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start screen and the update check at start. */
public class StartTest extends AppTest {

    @Test
    public void opensOnHomeTabWithBannersCellsAndUpdateDialog() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewPager banners = act.findViewById(R.id.vp_home);
        // Banners and the update dialog both load asynchronously, so the test waits for both
        // before asserting.
        waitFor(() -> banners.getAdapter() != null && ShadowDialog.getLatestDialog() != null);
        assertTrue(((RadioButton) act.findViewById(R.id.main_rb_home)).isChecked());
        assertEquals(3, banners.getAdapter().getCount());
        // One indicator dot per banner, hence the same count of 3.
        assertEquals(3, ((android.view.ViewGroup) act.findViewById(R.id.ll_point)).getChildCount());
        assertEquals(Arrays.asList("讯息", "报修", "居委", "投诉"), texts(act.findViewById(R.id.home_mgv)));
        assertEquals("请选择小区", text(act, R.id.tv_home_xq));

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> seen = texts(dialog.getWindow().getDecorView());
        // The dialog's visible texts, in order: title, version, size, notes, then the two buttons.
        assertEquals(Arrays.asList("发现新版本", "1.1.0", "1 KB", "修复若干问题，优化使用体验。", "稍后再说", "立即更新"), seen);
        // Not cancelable, so only its buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button is 稍后再说; pressing it must dismiss the dialog.
        dialog.findViewById(R.id.tools_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    /** An app already at the server's version (2) must not be offered an update at start. */
    @Test
    public void noUpdateDialogWhenAppIsCurrent() throws Exception {
        // Changes the package info Robolectric reports for this app before MainAct reads it. Both
        // versionCode and the long version code are set, so either one the app reads gives 2.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = 2;
        info.setLongVersionCode(2);
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        waitFor(() -> ((ViewPager) act.findViewById(R.id.vp_home)).getAdapter() != null);
        // Loaded banners do not prove the update check has answered. The sleep and the trivially
        // true waitFor give it time before the test asserts that no dialog appeared.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
