/*
 * Tests the mine tab, the profile screen with its avatar change, and the settings screen with its
 * call, about and upgrade flows. Started intents are read back through shadows, and their results
 * are handed to the calling screen by hand. crop finishes an avatar change: it confirms in
 * ClipActivity, returns the result, and waits until the stored user's icon changes and the new
 * picture is in the image cache. FakeMediaStore is registered under the media store's authority,
 * so the camera path gets a file Uri back.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.fenbevio.community.act.ClipActivity;
import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.act.user.AboutAct;
import com.fenbevio.community.act.user.DataAct;
import com.fenbevio.community.act.user.SettingAct;
import com.fenbevio.community.db.UserDao;
import com.fenbevio.community.entity.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import static com.fenbevio.community.RepairTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /** The device's media store, which scans the camera's output file (arg) and names it. */
    public static class FakeMediaStore extends ContentProvider {
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other operations do nothing: queries give null and changes touch 0 rows.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Sends the cropped picture back to DataAct as ClipActivity (opened by data) does. */
    static String crop(DataAct data) throws Exception {
        // The icon before cropping is kept so that the wait below ends only once the stored user
        // has a different one; an unchanged icon keeps it waiting.
        String before = UserDao.getUser().getIcon();
        ClipActivity clip = next(data, ClipActivity.class);
        tap(clip.getWindow().getDecorView(), "确定");
        // The crop screen's result code and intent are delivered to DataAct by hand, paired with
        // the intent that started the crop.
        shadowOf(data).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor(() -> !java.util.Objects.equals(UserDao.getUser().getIcon(), before));
        String icon = UserDao.getUser().getIcon();
        // The stored icon is a server path under upload/, which is joined to the server's base
        // address to form the cache key below.
        assertTrue(icon, icon.startsWith("upload/"));
        // the new picture is fetched from that path for the avatar
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(
                "http://203.0.113.10:8080/lllw/" + icon, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        return icon;
    }

    @Test
    public void mineTabShowsServerNameAndProfileShowsRooms() throws Exception {
        MainAct main = home("13800000001");
        // the name saved at login is out of date; the tab asks the server
        UserInfo saved = UserDao.getUser();
        // The name stored at login is overwritten locally, so seeing 张三 again can only come from
        // the server's answer.
        saved.setNickName("旧名字");
        UserDao.updateUser(saved);
        click(main, R.id.main_rb_mine);
        waitFor(() -> text(main, R.id.tv_userName).equals("张三"));
        assertEquals("海景花园", text(main, R.id.tvRq));

        click(main, R.id.ll_data);
        DataAct data = next(main, DataAct.class);
        assertEquals("13800000001", text(data, R.id.tv_phoneNo));
        assertEquals("海景花园", text(data, R.id.tv_villageName));
        View rooms = data.findViewById(R.id.mlv);
        // The rooms list gets children only after layout, so it is measured and laid out before
        // each check.
        waitFor(() -> texts(layout(rooms)).containsAll(Arrays.asList("1号楼1层101", "1号楼2层201")));
    }

    @Test
    public void newAvatarFromAlbumAndCameraIsUploaded() throws Exception {
        login("13800000003");
        // The controller is kept so the same screen can be recreated later.
        ActivityController<DataAct> screen = Robolectric.buildActivity(DataAct.class).setup();
        DataAct data = screen.get();

        click(data, R.id.rl_headIcon);
        tap(dialog(), "从相册获取");
        Intent album = shadowOf(data).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "me.png");
        // Files.copy without options fails if me.png already exists.
        Files.copy(Paths.get("stubs/server/files/banner1.png"), picture.toPath());
        // The album's answer is a file: Uri for that picture, delivered as RESULT_OK.
        shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String fromAlbum = crop(data);

        // Mounted storage and the provider under MediaStore.AUTHORITY must be in place before 拍照
        // is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        click(data, R.id.rl_headIcon);
        tap(dialog(), "拍照");
        Intent camera = shadowOf(data).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // a cancelled camera leaves nothing to crop
        shadowOf(data).clearNextStartedActivities();
        shadowOf(data).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(data).getNextStartedActivity());
        click(data, R.id.rl_headIcon);
        tap(dialog(), "拍照");
        camera = shadowOf(data).getNextStartedActivity();
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output is written by copying a picture to the path the screen asked for in
        // EXTRA_OUTPUT.
        Files.copy(Paths.get("stubs/server/files/avatar2.png"), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // the screen is made anew while the camera is in front
        screen.recreate();
        data = screen.get();
        // The result reaches the new instance with null data, so that instance must find the
        // picture on its own. An icon that differs from the album one shows the camera picture was
        // uploaded.
        shadowOf(data).callOnActivityResult(DataAct.PHOTOTAKE, Activity.RESULT_OK, null);
        assertNotEquals(fromAlbum, crop(data));
    }

    @Test
    public void settingsCallPropertyShowVersionAndInstallUpdate() throws Exception {
        MainAct main = home("13800000001");
        click(main, R.id.main_rb_mine);
        click(main, R.id.rl_setting);
        SettingAct act = next(main, SettingAct.class);
        waitFor(() -> text(act, R.id.tvPhone).equals("0532-80000001"));
        click(act, R.id.rlPhone);
        tap(dialog(), "拨打");
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0532-80000001", call.getDataString());

        click(act, R.id.rl_about);
        assertEquals("版本号：1.0", text(next(act, AboutAct.class), R.id.tv_versionCode));

        // The dialog shown before is kept so the wait can tell when the upgrade dialog has opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(act, R.id.rl_checkUpgrade);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        View update = dialog();
        assertTrue(texts(update).toString(), texts(update).containsAll(Arrays.asList("发现新版本", "1.1.0")));
        // a download that fails says so and closes its progress
        String server = System.getProperty("lllw.server");
        // Nothing listens on port 1 locally, so the download fails; the saved address is restored
        // right after.
        System.setProperty("lllw.server", "http://127.0.0.1:1");
        tap(update, "立即更新");
        // Read right after the tap, so the progress dialog must already be showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("下载新版本失败");
        assertFalse(progress.isShowing());
        System.setProperty("lllw.server", server);
        click(act, R.id.rl_checkUpgrade);
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        tap(dialog(), "立即更新");
        // Waits until the next started activity is a VIEW intent, the install request.
        waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(act).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the server's package byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void settingsWithoutCommunityHaveNoPhoneToCall() {
        // Built with no login and no community, so there is no property number to call.
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        click(act, R.id.rlPhone);
        assertEquals("暂时没有物业的联系方式！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
