/*
 * Drives the messages screen, the feedback screen and the detail screens they lead to as logged-in
 * users, and checks results through the UI, toasts and the server log. swipeReply fakes a left
 * swipe on a row and taps the action it reveals. messages logs a phone in before building the
 * screen, so the screen belongs to that user. Sent texts end in System.nanoTime(), so row lookups
 * and log counts match only this run's text.
 */
package com.fenbevio.community;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenbevio.community.act.MsgAct;
import com.fenbevio.community.act.NotiDetailAct;
import com.fenbevio.community.act.user.FeedBackAct;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.fenbevio.community.NoticeTest.*;
import static org.junit.Assert.*;

public class MessageTest extends AppTest {

    /** Swipes the row of the list that shows text to the left and taps the 回复 it reveals. */
    static void swipeReply(ListView list, String text) throws Exception {
        View row = row(list, text);
        long t = SystemClock.uptimeMillis();
        // The finger starts 20 px inside the right edge, halfway down the row.
        float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
        // Four events, DOWN, two MOVEs and UP, each a fifth of the width further left: for a 1000
        // px list, x is 980, 780, 580 and 380, a 600 px drag.
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 3
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x - i * list.getWidth() / 5f, y, 0));
        }
        // A positive scroll offset shows the swipe opened the row before its buttons are searched.
        assertTrue(row.getScrollX() > 0);
        for (View v : row.getTouchables()) {
            if (texts(v).contains("回复")) {
                v.performClick();
                return;
            }
        }
        fail("no 回复");
    }

    static MsgAct messages(String phone) throws Exception {
        login(phone);
        return Robolectric.buildActivity(MsgAct.class).setup().get();
    }

    @Test
    public void swipeReplyOpensFeedbackReplyOrTheArticle() throws Exception {
        // a reply to one's feedback: FeedBackAct in reply mode, and the reply reaches the replier
        MsgAct msg = messages("13800000001");
        swipeReply(msg.findViewById(R.id.plv), "已安排电工明天上午维修。");
        FeedBackAct fb = next(msg, FeedBackAct.class);
        assertEquals("回复", text(fb, R.id.tv_title));
        String mine = "谢谢" + System.nanoTime();
        type(fb, R.id.et_feedback, mine);
        click(fb, R.id.btn_commit);
        waitForToast("回复成功");
        assertTrue(fb.isFinishing());
        // (a reply to 李四 on a committee article, for below)
        community("1");
        NotiDetailAct sent = Robolectric.buildActivity(NotiDetailAct.class, new Intent().putExtra("type", "juwei")
                .putExtra("id", "201").putExtra("beanUserId", "2").putExtra("userName", "李四")).setup().get();
        send(sent, mine);
        waitForToast("评论成功");
        // Logs in as another phone and expects its list to hold a row showing the reply text
        // together with the sender 张三.
        assertTrue(texts(row(messages("13900000000").findViewById(R.id.plv), mine)).contains("张三"));

        // a reply on a notice or a committee article opens its detail, set to answer the replier
        msg = messages("13800000002");
        // (the replier's picture, once loaded, shows again from the cache)
        String avatar = "http://203.0.113.10:8080/lllw/files/avatar1.png";
        // Waits until the first screen has put the avatar in the memory cache, then builds a
        // second screen, whose picture must be a bitmap found in that cache.
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        msg = Robolectric.buildActivity(MsgAct.class).setup().get();
        ImageView picture = row(msg.findViewById(R.id.plv), "同意！").findViewById(R.id.iv_msgitem);
        assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        swipeReply(msg.findViewById(R.id.plv), "同意！");
        NotiDetailAct notice = next(msg, NotiDetailAct.class);
        waitFor(() -> text(notice, R.id.title).equals("小区绿化改造通知"));
        assertEquals("回复 张三:", hint(notice, R.id.etComment));
        // mine was also sent above as a reply on the committee article, so its row opens that
        // article rather than the notice.
        swipeReply(msg.findViewById(R.id.plv), mine);
        NotiDetailAct article = next(msg, NotiDetailAct.class);
        waitFor(() -> text(article, R.id.title).equals("居委会换届选举公告"));
        assertEquals("回复 张三:", hint(article, R.id.etComment));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        login("13800000003");
        FeedBackAct fb = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        assertEquals("反馈", text(fb, R.id.tv_title));
        String mine = "楼道灯" + System.nanoTime();
        type(fb, R.id.et_feedback, mine);
        click(fb, R.id.btn_commit);
        waitForToast("意见反馈提交成功，请等待工作人员处理");
        assertTrue(fb.isFinishing());
        // Exactly one log line must hold the call, the user and the text; the trailing spaces keep
        // userId=3 from matching userId=30 and the content from matching a longer text.
        assertEquals(1, logged("addIdeaTicking.do", "userId=3 ", "content=" + mine + " ", "-> 200"));
    }

    @Test
    public void feedbackAndReplyRules() throws Exception {
        // nobody logged in: the text is not sent
        FeedBackAct out = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        // The same text is used for the reply below, so the single log line counted there proves
        // this logged-out attempt never reached the server.
        String mine = "无人" + System.nanoTime();
        type(out, R.id.et_feedback, mine);
        click(out, R.id.btn_commit);
        // No toast at all: the refusal is silent and the screen stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(out.isFinishing());
        // blank text is refused
        login("13800000003");
        FeedBackAct fb = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        type(fb, R.id.et_feedback, "  ");
        click(fb, R.id.btn_commit);
        assertEquals("请输入反馈内容后点击提交", ShadowToast.getTextOfLatestToast());
        // a failed reply shows the server's message and keeps the screen and the text
        FeedBackAct reply = Robolectric.buildActivity(FeedBackAct.class, new Intent().putExtra("type", 1)
                .putExtra("id", "0").putExtra("beanUserId", "9")).setup().get();
        // The screen is in reply mode (type 1) for id 0, which the server answers with an error
        // message.
        type(reply, R.id.et_feedback, mine);
        click(reply, R.id.btn_commit);
        waitForToast("评论的内容不存在");
        assertFalse(reply.isFinishing());
        assertEquals(mine, text(reply, R.id.et_feedback));
        assertEquals(1, logged(mine));
        // no messages: the tip instead of the list
        MsgAct msg = messages("13800000003");
        // This phone has no messages, so the tip replaces the list.
        waitFor(() -> msg.findViewById(R.id.ll_no_village_green).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有消息", text(msg, R.id.tv_tips));
        assertEquals(View.GONE, msg.findViewById(R.id.plv).getVisibility());
    }
}
