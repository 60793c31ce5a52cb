/*
 * Tests choosing a community by location, by name, by hand and from the city list, and how
 * MainAct's home tab follows the chosen community and its typeNo, including switching and deleting
 * communities. Fixtures go straight to the stub server through post, and newUser, apply and states
 * create and read users and requests that way rather than through the screens under test. row,
 * tapRow and dialogList find rows by their visible texts, and CertificationTest reuses all of
 * these helpers through a static import.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.content.Intent;
import android.location.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.baidu.location.LocationClient;
import com.fenbevio.community.act.*;
import com.fenbevio.community.act.user.*;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.util.ParaUtils;
import com.google.gson.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.*;
import java.util.regex.*;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a community, and switching or deleting communities with the home tab per typeNo. */
public class CommunityTest extends AppTest {

    // fixtures straight at the server (not the paths under test)

    static JsonElement post(String path, String... kv) throws Exception {
        // kv alternates keys and values, and only the values are URL-encoded; an odd count would
        // run past the array. Example: ("userId","5","state","1") gives userId=5&state=1.
        StringBuilder f = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            f.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // Reading lllw.server on every call follows whatever address setUpApp or a test has set.
        // Example: "banner/ResidentialQuartersState" becomes
        // <server>/lllw/banner/ResidentialQuartersState.do.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("lllw.server") + "/lllw/" + path + ".do").openConnection();
        // Writing to the output stream turns the request into a POST, with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(f.toString().getBytes("UTF-8"));
        // Reading the input stream sends the request; the reply must be a JSON object, and only
        // its data member is returned.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8")).getAsJsonObject().get("data");
    }

    /** The user's communities with their typeNo, from the server. */
    static String states(String userId) throws Exception {
        // Joins each row's name and typeNo in the server's order, so "西湖人家0" means one pending
        // request and "" means no communities.
        String s = "";
        for (JsonElement r : post("banner/ResidentialQuartersState", "userId", userId).getAsJsonObject().getAsJsonArray("rows")) {
            s += r.getAsJsonObject().get("quartersName").getAsString() + r.getAsJsonObject().get("typeNo").getAsString();
        }
        return s;
    }

    /** A fresh user (phone, id), registered with the SMS code that the server sent. */
    static String[] newUser() throws Exception {
        // nextInt gives 0..899999998, so the suffix always has nine digits and the phone eleven,
        // starting with 15.
        String phone = "15" + (100000000 + new Random().nextInt(899999999));
        post("manager/unLogin/sendSmsCaptcha", "phoneNumber", phone, "isRegister", "true");
        // The code comes from the server's log through smsCode, and the new user's id is read from
        // data.user.id.
        JsonElement d = post("manager/unLogin/register", "phoneNumber", phone, "captcha", smsCode(phone), "password", "123456");
        return new String[]{phone, d.getAsJsonObject().getAsJsonObject("user").get("id").getAsString()};
    }

    /** userId applies for room; the room's owner then answers with state ("1"/"2") unless null. */
    static void apply(String userId, String room, String name, String ownerId, String state) throws Exception {
        post("residentialQuarters/applyForCertification", "userId", userId, "roomId", room, "userName", name);
        // With a state given, every row in the owner's list from this user gets that answer,
        // including earlier requests of the same user.
        if (state != null) {
            for (JsonElement r : post("residentialQuarters/userList", "ownerId", ownerId).getAsJsonObject().getAsJsonArray("rows")) {
                if (userId.equals(r.getAsJsonObject().get("userId").getAsString())) {
                    post("residentialQuarters/certificationApproval", "id", r.getAsJsonObject().get("id").getAsString(), "state", state);
                }
            }
        }
    }

    /** The row of a list or grid that shows label, or null. */
    static View row(AdapterView<?> lv, String label) {
        // Only laid-out children are scanned, so a row scrolled out of view is not found; the
        // first child whose texts contain label wins.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(label)) return lv.getChildAt(i);
        }
        return null;
    }

    /** Taps the row showing label, as a finger does. */
    static void tapRow(AdapterView<?> lv, String label) throws Exception {
        // Waits for the row first, since lists usually fill after an HTTP reply. The position and
        // id come from the adapter, so item listeners get real values.
        waitFor(() -> row(lv, label) != null);
        View v = row(lv, label);
        int pos = lv.getPositionForView(v);
        lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
        // An always-true condition idles the main looper once, running what the click posted.
        waitFor(() -> true);
    }

    /** The list in the dialog on top. */
    static ListView dialogList() {
        // Takes the second child of the dialog content's first child, so this depends on how the
        // dialog lays out its title and list.
        ViewGroup g = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) g.getChildAt(1);
    }

    static <T extends Activity> T start(Class<T> cls, Intent i) {
        // setup creates, starts, resumes and shows the screen, so its views are ready to read.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The community handed to the certification screen just opened. */
    static String nextQuarter(Activity act) {
        // opened also asserts that the certification screen was the last one started.
        return ((VillageEntity) opened(act, AppCertificationAct.class).getParcelableExtra("quarter")).getQuartersName();
    }

    // ---- choosing a community ----

    @Test
    public void nearbyCommunitiesByPosition() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.1071);
        here.setLongitude(120.4679);
        // A fixed GPS fix and a geocoder result of 青岛市 make the location path deterministic; that
        // city later becomes the title.
        shadowOf((LocationManager) getApplication().getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address city = new Address(Locale.CHINA);
        city.setLocality("青岛市");
        shadowOf(LocationClient.getGeocoder()).setFromLocation(Collections.singletonList(city));

        ActivityController<ResidentialAreasAct> screen = Robolectric.buildActivity(ResidentialAreasAct.class).setup();
        ResidentialAreasAct act = screen.get();
        // left before the fix comes: on return a tap locates again
        act.findViewById(R.id.rl_location).performClick();
        assertEquals("正在定位…", text(act, R.id.tv_location));
        screen.pause().stop().start().resume();
        waitFor(() -> true);
        assertEquals("开始定位", text(act, R.id.tv_location));
        // the server out of reach: its message, and ready to locate again
        String server = System.getProperty("lllw.server");
        // Port 1 has no listener, so the list request fails with the network toast; the real
        // address is restored right after for the rest of the test.
        System.setProperty("lllw.server", "http://127.0.0.1:1");
        click(act, R.id.rl_location);
        waitForToast("网络连接失败，请稍后重试");
        assertEquals("开始定位", text(act, R.id.tv_location));
        System.setProperty("lllw.server", server);
        // two fixes before the first answer: the communities are listed once
        long asked = NoticeTest.logged("residentialQuarters/list.do", "-> 200");
        act.findViewById(R.id.rl_location).performClick();
        ((MyApplication) getApplication()).locationService.start();
        RecyclerView rv = act.findViewById(R.id.area_xrv);
        waitFor(() -> NoticeTest.logged("residentialQuarters/list.do", "-> 200") == asked + 2);
        Thread.sleep(200);
        waitFor(() -> texts(rv).contains("西湖人家"));
        assertEquals("青岛市", text(act, R.id.tv_title));
        assertEquals("开始定位", text(act, R.id.tv_location));  // ready to locate again
        // subList skips the first text, the pull header; the expected order is nearest first.
        assertEquals("[山水名苑, 海景花园, 西湖人家]", texts(rv).subList(1, texts(rv).size()).toString()); // nearest first, after the pull header
        // Child 0 is the header, so child 1 is the nearest community; tapping it opens
        // certification and closes this screen.
        rv.getChildAt(1).performClick();
        assertEquals("山水名苑", nextQuarter(act));
        assertTrue(act.isFinishing());
    }

    @Test
    public void communityByName() throws Exception {
        SearchVillageAct act = start(SearchVillageAct.class, null);
        type(act, R.id.et_search, "山水");
        ListView lv = act.findViewById(R.id.lv_searchResult);
        tapRow(lv, "山水名苑");
        // A count of 1 shows that the search narrowed the list to the one match.
        assertEquals(1, lv.getCount());
        assertEquals("山水名苑", nextQuarter(act));
        assertTrue(act.isFinishing());
    }

    @Test
    public void communityByHandAndItsChecks() throws Exception {
        // Clearing the cached city list makes the screen load it again; the wait holds until it is
        // back.
        ParaUtils.getInstance().setCityInfoList(null);
        ManualSelectionAct act = start(ManualSelectionAct.class, null);
        waitFor(() -> ParaUtils.getInstance().getCityInfoList() != null);
        // Each missing step has its own toast, checked in order: province and city, then county,
        // then community.
        click(act, R.id.btn_sure);
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        click(act, R.id.rl_selectTown);
        assertEquals("还没选择省和城市呢", ShadowToast.getTextOfLatestToast());
        click(act, R.id.rl_selectCity);
        tapRow(dialogList(), "山东省");
        assertEquals("山东省", text(act, R.id.tv_selectProvince));
        click(act, R.id.rl_selectVillage);
        assertEquals("还没选择县和区呢", ShadowToast.getTextOfLatestToast());
        click(act, R.id.btn_sure);
        assertEquals("请选择县区", ShadowToast.getTextOfLatestToast());
        click(act, R.id.rl_selectTown);
        // Counties load after the province is picked, so the wait needs the exact two-entry list.
        waitFor(() -> texts(dialogList()).toString().equals("[市南区, 崂山区]"));
        tapRow(dialogList(), "崂山区");
        click(act, R.id.btn_sure);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        click(act, R.id.rl_selectVillage);
        waitFor(() -> row(dialogList(), "山水名苑") != null);
        tapRow(dialogList(), "山水名苑");
        assertEquals("崂山区山水名苑", text(act, R.id.tv_selectTown) + text(act, R.id.tv_selectVillage));
        click(act, R.id.btn_sure);
        assertEquals("山水名苑", nextQuarter(act));
        // another province clears the county and the community
        click(act, R.id.rl_selectCity);
        tapRow(dialogList(), "浙江省");
        // Both labels are back to their prompts, showing that a new province resets county and
        // community.
        assertEquals("选择县区选择小区", text(act, R.id.tv_selectTown) + text(act, R.id.tv_selectVillage));
    }

    @Test
    public void cityList() throws Exception {
        // With type "city", a province opens the city list on the same screen. Without it, as
        // tested below, a province closes the screen.
        Intent city = new Intent(getApplication(), SelectCityAct.class).putExtra("type", "city");
        SelectCityAct act = start(SelectCityAct.class, city);
        tapRow(act.findViewById(R.id.lv_selectProvince), "安徽省");
        assertEquals(View.GONE, act.findViewById(R.id.lv_selectProvince).getVisibility());
        assertEquals("安徽省", text(act, R.id.tv_selectProvince));
        assertFalse(act.isFinishing());
        tapRow(act.findViewById(R.id.lv_selectCity), "合肥市");
        assertTrue(act.isFinishing());
        // without "city" a province closes the list
        act = start(SelectCityAct.class, null);
        tapRow(act.findViewById(R.id.lv_selectProvince), "北京");
        assertTrue(act.isFinishing());
    }

    // ---- switching and deleting communities ----

    /** The community list popup of the home tab. */
    static ListView popup(MainAct main) {
        main.findViewById(R.id.tv_home_xq).performClick();
        // The popup opens on a tap of the community name; its list is taken from the latest popup
        // window.
        return shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup);
    }

    /** Taps the home cell, which must open cls. */
    static void cell(MainAct main, String label, Class<?> cls) throws Exception {
        tapRow(main.findViewById(R.id.home_mgv), label);
        opened(main, cls);
    }

    @Test
    public void homeTabFollowsChosenCommunityPerTypeNo() throws Exception {
        String[] u = newUser();
        apply(u[1], "13-1-1-1", "赵六", null, null);   // 西湖人家, pending (0), listed first
        apply(u[1], "12-1-1-1", "赵六", "2", "2");     // 山水名苑, refused (2)
        apply(u[1], "11-1-1-1", "赵六", "1", "1");     // 海景花园, approved (1)
        login(u[0]);
        MainAct main = start(MainAct.class, null);
        // The first listed community is pending, so 报修 and 讯息 lead to WriteAct. Approved (1) opens
        // the real screens, and refused (2) sends cells to ResidentialAreasAct.
        waitFor(() -> text(main, R.id.tv_home_xq).equals("西湖人家"));
        assertEquals("审批中，请耐心等待", text(main, R.id.tv_apply));
        cell(main, "报修", WriteAct.class);
        cell(main, "讯息", XunXiAct.class);

        tapRow(popup(main), "海景花园");
        // An approved community hides the apply bar.
        assertEquals(View.GONE, main.findViewById(R.id.rl_apply).getVisibility());
        cell(main, "报修", RepairAct.class);
        cell(main, "投诉", ProposalAct.class);

        tapRow(popup(main), "山水名苑");
        assertEquals("重新申请", text(main, R.id.tv_apply));
        cell(main, "居委", ResidentialAreasAct.class);

        // After a restart the saved community, not the first, rules cells and apply bar
        MainAct again = start(MainAct.class, null);
        ListView lv = popup(again);
        // Waiting for all three rows shows that the list has loaded, which the check of the saved
        // community needs; the popup is then closed.
        waitFor(() -> lv.getCount() == 3);
        shadowOf(getApplication()).getLatestPopupWindow().dismiss();
        assertEquals("山水名苑", text(again, R.id.tv_home_xq));
        cell(again, "报修", ResidentialAreasAct.class);
        // The apply bar hands over the saved community, not the first one listed.
        click(again, R.id.rl_apply);
        assertEquals("山水名苑", nextQuarter(again));
    }

    @Test
    public void homeTabWithoutCommunity() throws Exception {
        MainAct main = start(MainAct.class, null);
        // With no community, the bar asks to choose one, and both it and the 讯息 cell lead to
        // ResidentialAreasAct.
        assertEquals("请选择小区", text(main, R.id.tv_home_xq));
        assertEquals("申请认证", text(main, R.id.tv_apply));
        click(main, R.id.rl_apply);
        assertEquals("请先选择小区", ShadowToast.getTextOfLatestToast());
        opened(main, ResidentialAreasAct.class);
        cell(main, "讯息", ResidentialAreasAct.class);
    }

    @Test
    public void switchAndDeleteCommunities() throws Exception {
        String[] u = newUser();
        apply(u[1], "13-1-1-2", "孙七", null, null);   // 西湖人家
        apply(u[1], "11-1-1-2", "孙七", null, null);   // 海景花园
        login(u[0]);
        MainAct main = start(MainAct.class, null);
        waitFor(() -> text(main, R.id.tv_home_xq).equals("西湖人家"));
        // requId "13" is passed as an extra to ChangeAct.
        Intent i = new Intent(main, ChangeAct.class).putExtra("requId", "13");  // as the mine tab passes it
        ChangeAct change = start(ChangeAct.class, i);
        tapRow(change.findViewById(R.id.lv_change), "海景花园");
        // The pick closes ChangeAct and reaches the MainAct that is already open, without
        // restarting it.
        assertTrue(change.isFinishing());
        assertEquals("海景花园", text(main, R.id.tv_home_xq));

        ChangeAct del = start(ChangeAct.class, i);
        ListView lv = del.findViewById(R.id.lv_change);
        waitFor(() -> row(lv, "西湖人家") != null);
        click(del, R.id.tv_right);
        assertEquals("完成", text(del, R.id.tv_right));
        row(lv, "海景花园").findViewById(R.id.tv_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> lv.getCount() == 1);
        waitFor(() -> true);
        // After a delete the screen stays in edit mode, with delete buttons still shown on the
        // remaining rows.
        assertEquals("完成", text(del, R.id.tv_right));  // still deleting
        assertEquals(View.VISIBLE, row(lv, "西湖人家").findViewById(R.id.tv_delete).getVisibility());
        // The home tab falls back to the remaining community, and the server keeps only its
        // pending request.
        waitFor(() -> text(main, R.id.tv_home_xq).equals("西湖人家"));
        assertEquals("西湖人家0", states(u[1]));
    }
}
