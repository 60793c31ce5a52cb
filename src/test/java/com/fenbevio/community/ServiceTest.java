/*
 * Robolectric tests that drive the app's screens through shared helpers and check what results.
 * One test sends a complaint with a picture and finds the matching server log line. Another reads
 * the door QR code, refreshes it and shares it. Others share a notice as text, switch the door tab
 * by the stored community's typeNo, and reject empty or over-long complaint text. decode and code
 * read QR text from a bitmap with ZXing. share goes through ShareDialogAct and returns the intent
 * wrapped in the chooser.
 */
package com.fenbevio.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.act.NoticeDetailAct;
import com.fenbevio.community.act.ProposalAct;
import com.fenbevio.community.act.ShareDialogAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.VillageEntity;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.fenbevio.community.RepairTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTest {

    /**
     * Reads every pixel, row by row with stride w, into one int array. This feeds
     * RGBLuminanceSource, then HybridBinarizer, then QRCodeReader. If no QR code is found, ZXing
     * throws and the calling test fails.
     */
    static String decode(Bitmap b) throws Exception {
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    static String code(MainAct main) throws Exception {
        // The casts require ivCode to hold a BitmapDrawable, so any other drawable fails here
        // rather than in decode.
        return decode(((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
    }

    /** Taps 分享 in ShareDialogAct (opened last by from) and returns what goes to the chooser. */
    static Intent share(android.app.Activity from, int type) {
        ShareDialogAct share = next(from, ShareDialogAct.class);
        // Defaulting to -1 means a missing extra can never equal the 0 or 1 a caller expects.
        assertEquals(type, share.getIntent().getIntExtra("type", -1));
        tap(share.getWindow().getDecorView(), "分享");
        // Tapping 分享 must start a chooser and close the dialog; the returned value is the inner
        // intent that apps offered by the chooser would receive.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.isFinishing());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void complaintWithPictureIsSent() throws Exception {
        MainAct main = home("13800000001");
        cell(main, 3);
        ProposalAct act = next(main, ProposalAct.class);
        // The nanoTime suffix makes this run's text unique, so the log check below cannot match a
        // line left by an earlier run.
        String text = "夜里十一点还在装修 " + System.nanoTime();
        type(act, R.id.etContent, text);
        pickPicture(act);
        click(act, R.id.tv_right);
        waitForToast("投诉成功");
        assertTrue(act.isFinishing());
        // Matches one log line: the call, the text among the form fields, an upload part named 0
        // with file fault.png of any byte count, then status 200.
        serverLogged("publishComplaint.do [^\\n]*" + text + "[^\\n]* 0=<fault.png, \\d+ bytes> -> 200");
    }

    @Test
    public void doorCodeIsShownRefreshedAndShared() throws Exception {
        MainAct main = home("13800000001");
        click(main, R.id.main_rb_menjin);
        assertTrue(main.findViewById(R.id.ll_villageHave).isShown());
        String first = code(main);
        // createTime is only required to be digits, since its value depends on the clock.
        assertTrue(first, first.matches("\\{\"userId\":\"1\",\"rqId\":\"11\",\"createTime\":\"\\d+\"}"));
        // Lets the clock move on, so the refreshed code's createTime, and with it the whole text,
        // can differ from the first.
        Thread.sleep(5);
        click(main, R.id.tvCode);
        // Runs main-looper work due within the next half second, so a delayed redraw of the code
        // is in place before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String second = code(main);
        assertNotEquals(first, second);
        // Only the prefix is fixed, because createTime changes on each refresh.
        assertTrue(second.startsWith("{\"userId\":\"1\",\"rqId\":\"11\""));

        click(main, R.id.rlShare);
        // Type 0 is the door code share, as opposed to 1 for the notice below.
        Intent send = share(main, 0);
        assertEquals("image/png", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding the shared file must give the refreshed text, which shows that the picture sent
        // is the current code and not the first one.
        assertEquals(second, decode(BitmapFactory.decodeFile(picture.getPath())));
    }

    @Test
    public void noticeIsSharedAsText() throws Exception {
        // Built directly with notice id 103 instead of being reached from the home screen.
        NoticeDetailAct act = Robolectric.buildActivity(NoticeDetailAct.class,
                new Intent().putExtra("id", "103")).setup().get();
        // The title arrives asynchronously, so sharing before it is set would send empty text.
        waitFor(() -> text(act, R.id.tv_ggTitle).equals("冬季防火提示"));
        click(act, R.id.rlShare);
        Intent send = share(act, 1);
        assertEquals("text/plain", send.getType());
        assertEquals("冬季防火提示", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title, the body and a details link for the same id, joined by newlines.
        assertEquals("冬季防火提示\n请勿在楼道堆放杂物，离家前检查电器和燃气。\nhttp://203.0.113.10:8083/details?id=103",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The door tab follows the stored community's typeNo, as the home tab stores it and broadcasts. */
    @Test
    public void doorTabFollowsCertificationState() throws Exception {
        // No community is stored yet, so the door tab must show the prompt panel.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main, R.id.main_rb_menjin);
        assertTrue(main.findViewById(R.id.ll_noVillage).isShown());
        assertEquals("请去首页选择小区....", text(main, R.id.tv_tips));
        for (String typeNo : new String[]{"0", "1", "2"}) {
            // Stores a community whose only varying field is typeNo, as the home tab would.
            RequDao.saveRequ(new Gson().fromJson("{id:'11',requId:'11',quartersName:'海景花园',typeNo:'" + typeNo + "'}", VillageEntity.class));
            // MainAct reloads the stored community only on this broadcast; idling the main looper
            // then delivers it before the asserts.
            main.sendBroadcast(new Intent("retrieve"));
            shadowOf(Looper.getMainLooper()).idle();
            // Only typeNo 1 shows the door panel; 0 and 2 show the prompt instead. The message
            // argument names the failing value.
            assertEquals(typeNo, "1".equals(typeNo), main.findViewById(R.id.ll_villageHave).isShown());
            assertEquals(typeNo, !"1".equals(typeNo), main.findViewById(R.id.ll_noVillage).isShown());
        }
        // After the loop the stored typeNo is 2, which gives the rejection text.
        assertEquals("审核未通过，请重新申请", text(main, R.id.tv_tips));  // no longer "please wait"
    }

    @Test
    public void emptyComplaintIsNotSent() throws Exception {
        ProposalAct act = Robolectric.buildActivity(ProposalAct.class).setup().get();
        // Whitespace alone counts as empty, so sending is refused with a toast.
        type(act, R.id.etContent, "   ");
        click(act, R.id.tv_right);
        assertEquals("输入建议投诉之后再点发送", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // pasted past the 140 characters: cut to them
        type(act, R.id.etContent, new String(new char[145]).replace('\0', '吵'));
        assertEquals(140, ((android.widget.EditText) act.findViewById(R.id.etContent)).length());
        // Neither the refused send nor the truncation may close the screen.
        assertFalse(act.isFinishing());
    }
}
