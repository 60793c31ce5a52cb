/*
 * Resolves the app's launcher activity from the package manager and starts it through its full
 * lifecycle. It then waits until a dialog has appeared and gives the first screen a second to
 * fill. Finally it prints the screen's texts, the banner pager's page count and the dialog's
 * texts.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not one of the tests): starts the server replacement, then the app
 * from its LAUNCHER activity under Robolectric, and prints what the first screen shows.
 */
public class Launch extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers MAIN with LAUNCHER in this package is taken; if there is
        // none, get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity act = Robolectric.buildActivity(cls, intent).setup().get();
        // Nothing is read until a dialog exists, so the dialog printed at the end is the newest
        // one shown by then.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Thread.sleep(1000);
        waitFor(() -> true);
        System.out.println("== " + cls.getSimpleName() + ": " + texts(act.getWindow().getDecorView())
                + ", banners: " + ((ViewPager) act.findViewById(R.id.vp_home)).getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
    }
}
