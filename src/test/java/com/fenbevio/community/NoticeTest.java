/*
 * Tests the notice list, the committee article list and their shared detail screen: reading,
 * commenting, replying to a comment, refreshing, and the rules that refuse a comment. community
 * stores a community as the home tab would and login chooses the user; both must happen before a
 * screen is built, as each test does. row waits for a list row by its text, and send types and
 * submits a comment. logged counts matching lines in the server's log, so a test can prove how
 * many requests arrived.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevio.community.act.JuWeiAct;
import com.fenbevio.community.act.MsgAct;
import com.fenbevio.community.act.NotiDetailAct;
import com.fenbevio.community.act.NoticeDetailAct;
import com.fenbevio.community.act.XunXiAct;
import com.fenbevio.community.db.RequDao;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.event.CommentEvent;
import com.fenbevio.community.util.SpUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;

public class NoticeTest extends AppTest {

    /** The community the home tab stores when it picks one (community 11 with the given typeNo). */
    static void community(String typeNo) {
        // Gson parses this lenient JSON with single quotes and bare names; typeNo is inserted
        // unescaped, so it must not hold a quote. typeNo 1 allows comments, and 0 marks the
        // community as pending (see commentRules).
        RequDao.saveRequ(new Gson().fromJson("{requId:'11',quartersName:'海景花园',typeNo:'" + typeNo + "'}", VillageEntity.class));
        SpUtils.setRequId(RuntimeEnvironment.getApplication(), "11");
    }

    /** The row of list that shows text, once it is there. */
    static View row(ViewGroup list, String text) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals; it
        // carries the match out of the wait.
        View[] found = new View[1];
        waitFor(() -> {
            // Only children attached at that moment are searched, so a recycler row scrolled out
            // of view is not found.
            for (int i = 0; i < list.getChildCount(); i++) {
                // texts gives a collection, so contains asks for a view whose whole text equals
                // text, not a substring; ":希望多种些树。" must be one view's exact text.
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** How many calls in the server's log name all the parts. */
    static long logged(String... parts) throws Exception {
        // The path is relative to the working directory, and the whole log is read again on each
        // call; with no parts, every line counts.
        return Files.readAllLines(Paths.get("target/server.log")).stream()
                .filter(l -> java.util.Arrays.stream(parts).allMatch(l::contains)).count();
    }

    static String hint(Activity act, int id) {
        // Assumes the field has a hint; a null hint would throw here.
        return ((EditText) act.findViewById(id)).getHint().toString();
    }

    /** The detail screen of a notice ("gonggao") or committee article ("juwei") with the given id. */
    static NotiDetailAct detail(String type, String id) {
        // Only type and id are passed; the reply-mode screens in MessageTest also pass beanUserId
        // and userName.
        return Robolectric.buildActivity(NotiDetailAct.class, new Intent()
                .putExtra("type", type).putExtra("id", id)).setup().get();
    }

    /** Pulls the list down and lets go, as a finger does. */
    static void pull(ViewGroup rcv) {
        long t = SystemClock.uptimeMillis();
        // Down at y=10, nine moves from 50 to 450 in 50 px steps, then up at 450: a 440 px
        // downward drag at x=100, with every event sharing one timestamp.
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 450; y += 50) {
            rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    static void send(NotiDetailAct act, String text) {
        type(act, R.id.etComment, text);
        click(act, R.id.tvSend);
    }

    @Test
    public void noticesListDetailsAndComment() throws Exception {
        login("13800000001");
        community("1");
        XunXiAct list = Robolectric.buildActivity(XunXiAct.class).setup().get();
        ViewGroup rcv = list.findViewById(R.id.xrvJw);
        View fire = row(rcv, "冬季防火提示");
        assertTrue(texts(fire).contains("请勿在楼道堆放杂物，离家前检查电器和燃气。"));
        fire.performClick();
        // The two rows open different screens: the plain notice opens NoticeDetailAct, and the
        // commentable one below opens NotiDetailAct.
        NoticeDetailAct notice = next(list, NoticeDetailAct.class);
        waitFor(() -> text(notice, R.id.tv_ggTitle).equals("冬季防火提示"));
        assertEquals("社区居委会", text(notice, R.id.tv_createPerson));
        assertTrue(text(notice, R.id.tv_ggContent).startsWith("请勿在楼道"));

        View green = row(rcv, "小区绿化改造通知");
        // The count is read before commenting so that the reloaded row can be checked for count+1,
        // for example 3 becoming 4; the exact-text match keeps 4 from matching 14.
        int count = Integer.parseInt(((TextView) green.findViewById(R.id.tvCommNum)).getText().toString());
        green.performClick();
        NotiDetailAct detail = next(list, NotiDetailAct.class);
        waitFor(() -> text(detail, R.id.title).equals("小区绿化改造通知"));
        assertEquals("物业服务中心", text(detail, R.id.type));
        row(detail.findViewById(R.id.rcvComment), ":希望多种些树。");
        String mine = "好消息" + System.nanoTime();
        send(detail, mine);
        waitForToast("评论成功");
        row(detail.findViewById(R.id.rcvComment), ":" + mine);
        assertEquals("", text(detail, R.id.etComment));
        // the list reloads on the comment: the new count comes from the server's answer
        waitFor(() -> texts(row(rcv, "小区绿化改造通知")).contains(String.valueOf(count + 1)));

        // pull to refresh asks again and gets a new answer
        Object before = ((RecyclerView) rcv).getAdapter();
        // before holds the old adapter; a finished refresh shows up as a different adapter object,
        // compared by identity.
        pull(rcv);
        assertTrue(texts(rcv).contains("正在刷新..."));
        waitFor(() -> ((RecyclerView) rcv).getAdapter() != before);
        assertTrue(texts(row(rcv, "小区绿化改造通知")).contains(String.valueOf(count + 1)));
        // a refresh that fails says why and stops
        System.setProperty("lllw.server", "http://127.0.0.1:1");
        pull(rcv);
        waitForToast("网络连接失败，请稍后重试");
        assertFalse(texts(rcv).contains("正在刷新..."));
    }

    @Test
    public void replyToACommentReachesItsAuthorsMessages() throws Exception {
        login("13800000001");
        community("1");
        NotiDetailAct detail = detail("gonggao", "101");
        ViewGroup comments = detail.findViewById(R.id.rcvComment);
        row(comments, ":希望多种些树。").performClick();
        assertEquals("回复 李四:", hint(detail, R.id.etComment));
        String mine = "一起种" + System.nanoTime();
        send(detail, mine);
        waitForToast("评论成功");
        // A reply row shows the addressee in quotes ahead of the text.
        row(comments, " 回复 \"李四\":" + mine);
        assertEquals("发表您的想法", hint(detail, R.id.etComment));

        login("13800000002");
        MsgAct msg = Robolectric.buildActivity(MsgAct.class).setup().get();
        assertTrue(texts(row(msg.findViewById(R.id.plv), mine)).contains("张三"));
    }

    @Test
    public void committeeArticlesAndDetail() throws Exception {
        login("13800000001");
        community("1");
        JuWeiAct list = Robolectric.buildActivity(JuWeiAct.class).setup().get();
        ViewGroup rcv = list.findViewById(R.id.xrvJw);
        row(rcv, "本周日上午在社区活动中心举办免费义诊。");
        String vote = "居委会换届选举将于下月举行，欢迎居民参与。";
        int count = Integer.parseInt(((TextView) row(rcv, vote).findViewById(R.id.tvNum)).getText().toString());
        // tapped while the list loads again (after a comment): the row shown opens
        EventBus.getDefault().post(new CommentEvent());
        row(rcv, vote).performClick();
        NotiDetailAct detail = next(list, NotiDetailAct.class);
        waitFor(() -> text(detail, R.id.title).equals("居委会换届选举公告"));
        assertEquals("居委会换届选举将于下月举行，欢迎居民参与。", text(detail, R.id.content));
        assertEquals("社区居委会", text(detail, R.id.type));
        String mine = "支持" + System.nanoTime();
        send(detail, mine);
        waitForToast("评论成功");
        row(detail.findViewById(R.id.rcvComment), ":" + mine);
        waitFor(() -> texts(row(rcv, vote)).contains(String.valueOf(count + 1)));
    }

    @Test
    public void commentRules() throws Exception {
        // a pending community may not comment; blank text is refused first
        community("0");
        NotiDetailAct pending = detail("juwei", "201");
        // Both refusals show their toast at once, so the latest toast is read without waiting;
        // neither text is sent.
        send(pending, "  ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        String mine = "待审" + System.nanoTime();
        send(pending, mine);
        assertEquals("暂未审核通过，无法回复", ShadowToast.getTextOfLatestToast());
        // nobody logged in: the server's message, the text stays
        community("1");
        NotiDetailAct out = detail("juwei", "201");
        send(out, mine);
        waitForToast("登录已失效，请重新登录");
        assertEquals(mine, text(out, R.id.etComment));
        // tapping one's own comment keeps the comment top-level
        login("13800000001");
        NotiDetailAct own = detail("gonggao", "101");
        // This reply was written by the logged-in user, so tapping it sets no one to answer.
        row(own.findViewById(R.id.rcvComment), " 回复 \"李四\":同意！").performClick();
        assertEquals("发表您的想法", hint(own, R.id.etComment));
        send(own, mine);
        waitForToast("评论成功");
        row(own.findViewById(R.id.rcvComment), ":" + mine);
        // Two addMessage.do lines hold this text: the logged-out attempt, which the server
        // answered, and the top-level comment; the pending-community attempts never arrived.
        assertEquals(2, logged("addMessage.do", "=" + mine + " "));
    }
}
