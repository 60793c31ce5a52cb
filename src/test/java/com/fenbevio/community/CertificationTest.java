/*
 * Drives the certification screen end to end against the stub server, using fresh users from
 * CommunityTest's helpers. certification builds the screen from a VillageEntity the way the
 * choosing screens hand it over, and chooseRoom walks the three chained picker screens and checks
 * that they all close together. Each test then checks the toasts, the screens opened next and the
 * typeNo that the server reports through states. The owner test seeds requests straight at the
 * server, then answers and deletes them from the owner's request list, checking the server's state
 * after each step.
 */
package com.fenbevio.community;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbevio.community.act.*;
import com.fenbevio.community.act.user.*;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.util.SpUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static com.fenbevio.community.CommunityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Applying for certification with the waiting screen, and an owner answering requests. */
public class CertificationTest extends AppTest {

    /** The certification screen for a community, as the choosing screens open it. */
    static AppCertificationAct certification(String id, String name) {
        // A null id is written as JSON null rather than a quoted string, so Gson leaves the
        // entity's id unset, which gives the screen a community with no id. Example: ("11",
        // "海景花园") gives {"id":"11","quartersName":"海景花园"}.
        String json = "{\"id\":" + (id == null ? null : "\"" + id + "\"") + ",\"quartersName\":\"" + name + "\"}";
        Intent i = new Intent(getApplication(), AppCertificationAct.class)
                .putExtra("quarter", new Gson().fromJson(json, VillageEntity.class));
        return start(AppCertificationAct.class, i);
    }

    /** Building, floor and room through the three screens that rl_select chains. */
    static void chooseRoom(AppCertificationAct act, String building, String floor, String room) throws Exception {
        // next reads the intent that the app itself started and builds the screen from it, so
        // whatever extras the app puts on each intent reach the following picker.
        click(act, R.id.rl_select);
        SelectBuildingAct b = next(act, SelectBuildingAct.class);
        // The title is the only thing that tells the building and floor pickers apart, because
        // both reuse the list id lv_selectBuilding.
        assertEquals("\u9009\u62e9\u697c\u53f7", text(b, R.id.tv_title));
        tapRow(b.findViewById(R.id.lv_selectBuilding), building);
        SelectBuildingFloorAct f = next(b, SelectBuildingFloorAct.class);
        assertEquals("\u9009\u62e9\u5c42\u53f7", text(f, R.id.tv_title));
        tapRow(f.findViewById(R.id.lv_selectBuilding), floor);
        SelectBuildingRoomAct r = next(f, SelectBuildingRoomAct.class);
        tapRow(r.findViewById(R.id.lv_selectBuilding), room);
        // Picking a room must finish all three pickers at once and return straight to the
        // certification screen. tvDetail then joins the three labels: "1号楼" + "2层" + "202" gives
        // "1号楼2层202".
        assertTrue(r.isFinishing() && f.isFinishing() && b.isFinishing());
        assertEquals(building + floor + room, text(act, R.id.tvDetail));
    }

    @Test
    public void applyWithBuildingFloorRoomThenWait() throws Exception {
        String[] u = newUser();
        // Logging in first is what makes etPhone show the user's phone, which the assertion below
        // checks.
        login(u[0]);
        AppCertificationAct act = certification("11", "海景花园");
        assertEquals("海景花园", text(act, R.id.viName));
        assertEquals(u[0], text(act, R.id.etPhone));
        type(act, R.id.etName, "周八");
        chooseRoom(act, "1号楼", "2层", "202");
        click(act, R.id.send);
        waitForToast("申请成功，请等待审批完成");
        assertTrue(act.isFinishing());
        MainAct main = next(act, MainAct.class);
        // The home tab fills in only after an HTTP reply, so it is polled instead of read once.
        waitFor(() -> text(main, R.id.tv_home_xq).equals("海景花园"));
        assertEquals("审批中，请耐心等待", text(main, R.id.tv_apply));
        tapRow(main.findViewById(R.id.home_mgv), "投诉");
        WriteAct write = next(main, WriteAct.class);
        assertEquals("[等待认证, 您的认证申请已提交，请耐心等待审批]", texts(write.getWindow().getDecorView()).toString());
    }

    @Test
    public void applicationChecks() throws Exception {
        // signed in, but with no user saved on the phone: the name typed is sent
        String[] v = newUser();
        // Only the user id is saved and LoginAct is skipped, so the name typed here is the one
        // sent. states then reports the request as typeNo 0.
        SpUtils.setUserId(getApplication(), v[1]);
        AppCertificationAct fresh = certification("13", "西湖人家");
        type(fresh, R.id.etName, "郑十");
        chooseRoom(fresh, "1号楼", "1层", "102");
        click(fresh, R.id.send);
        waitForToast("申请成功，请等待审批完成");
        assertTrue(fresh.isFinishing());
        assertEquals("西湖人家0", states(v[1]));

        String[] u = newUser();
        login(u[0]);
        AppCertificationAct none = certification(null, "海景花园");
        // Clears screens left over from building this activity, so the null check below sees only
        // what rl_select starts.
        shadowOf(none).clearNextStartedActivities();
        click(none, R.id.rl_select);
        assertEquals("请确认小区是否已选", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        AppCertificationAct act = certification("13", "西湖人家");
        // These toasts are read right after the click without waiting, so each one comes from the
        // screen's own checks, made in order: name first, then room.
        click(act, R.id.send);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(act, R.id.etName, "吴九");
        click(act, R.id.send);
        assertEquals("请确认楼号房号", ShadowToast.getTextOfLatestToast());
        chooseRoom(act, "1号楼", "1层", "101");
        click(act, R.id.send);
        waitForToast("申请成功，请等待审批完成");

        // the name is kept now; the same room again is refused by the server
        AppCertificationAct again = certification("13", "西湖人家");
        // Once a name has gone out, the screen fills it in and disables the field.
        assertEquals("吴九", text(again, R.id.etName));
        assertFalse(again.findViewById(R.id.etName).isEnabled());
        chooseRoom(again, "1号楼", "1层", "101");
        click(again, R.id.send);
        waitForToast("您已申请过该房间的认证");
        // A refused request leaves the screen open.
        assertFalse(again.isFinishing());

    }

    @Test
    public void ownerApprovesRefusesDeletes() throws Exception {
        // The stub server lives for the whole run, so a random suffix keeps these names apart from
        // rows that other tests leave behind.
        int n = new Random().nextInt(1000000);
        String yes = "甲" + n, no = "乙" + n;
        String[] a = newUser(), b = newUser();
        // With null owner and state, both requests stay pending for the owner to answer on screen.
        apply(a[1], "11-1-2-1", yes, null, null);   // 海景花园 1号楼2层201, owned by 13800000001
        apply(b[1], "11-1-2-1", no, null, null);
        login("13800000001");
        AuthenticationAct act = start(AuthenticationAct.class, null);
        ListView lv = act.findViewById(R.id.lv_authentication);
        // Rows arrive over HTTP, so the wait lasts until both are laid out.
        waitFor(() -> row(lv, yes) != null && row(lv, no) != null);
        assertTrue(texts(row(lv, yes)).containsAll(Arrays.asList("海景花园", "1号楼2层201", "同意", "拒绝")));
        click(act, R.id.tv_right);   // 编辑: pending requests can't be deleted
        assertEquals(View.GONE, row(lv, yes).findViewById(R.id.tv_delete).getVisibility());
        click(act, R.id.tv_right);
        assertEquals("编辑", text(act, R.id.tv_right));

        // Approving and refusing should move the applicants to typeNo 1 and 2, as states confirms.
        row(lv, yes).findViewById(R.id.btnOk).performClick();
        waitFor(() -> texts(row(lv, yes)).contains("已认证"));
        row(lv, no).findViewById(R.id.btnNo).performClick();
        waitFor(() -> texts(row(lv, no)).contains("已拒绝"));
        assertEquals("海景花园1", states(a[1]));
        assertEquals("海景花园2", states(b[1]));

        click(act, R.id.tv_right);
        assertEquals("完成", text(act, R.id.tv_right));
        // Deleting a row ends edit mode and removes the community from the applicant, leaving
        // states empty.
        row(lv, yes).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> row(lv, yes) == null);
        assertEquals("编辑", text(act, R.id.tv_right));
        assertNotNull(row(lv, no));
        assertEquals("", states(a[1]));
        // a refused request is deleted too
        click(act, R.id.tv_right);
        row(lv, no).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> row(lv, no) == null);
        assertEquals("", states(b[1]));
    }
}
