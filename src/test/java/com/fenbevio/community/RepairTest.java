/*
 * Tests the repair screen. It submits a request with type, text, appointment time and picture,
 * works the record through complete, report again and cancel, and checks the form's refusals. home
 * logs in and waits for the stored community, and cell opens a home grid entry. dialog returns the
 * showing dialog's view, and layout lays a list out so its rows exist. pickPicture and pickTime
 * step through the picture picker and the time popup as a user would, returning results by hand.
 */
package com.fenbevio.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.fenbevio.community.act.MainAct;
import com.fenbevio.community.act.RepairAct;
import com.fenbevio.community.util.SpUtils;
import com.fenbevio.tools.photo.PhotoPickerAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTest {

    /** Logs in, opens MainAct and waits until the home tab has stored the user's community. */
    static MainAct home(String phone) throws Exception {
        login(phone);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // Assumes getRequId gives a non-null string; the wait ends once the home tab has stored a
        // community.
        waitFor(() -> !SpUtils.getRequId(main).isEmpty());
        return main;
    }

    /** The home tab's cell at position (0 notices, 1 repair, 2 committee, 3 complaint). */
    static void cell(MainAct main, int position) {
        GridView grid = main.findViewById(R.id.home_mgv);
        // No view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    static View dialog() {
        // Throws if no dialog has been shown, and fails if the newest one is already closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Puts a picture in storage, taps the grid's add cell and picks it in PhotoPickerAct. */
    static void pickPicture(Activity act) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The folder may already exist; the copy replaces an earlier fault.png.
        dir.mkdirs();
        Files.copy(Paths.get("stubs/server/files/avatar1.png"), new File(dir, "fault.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        GridView grid = act.findViewById(R.id.gvPhoto);
        // The add cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        // The picker is built from the intent the screen started, and its first cell is chosen.
        PhotoPickerAct picker = Robolectric.buildActivity(PhotoPickerAct.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.tools_picker_grid)).getChildAt(0).performClick();
        click(picker, R.id.tools_picker_ok);
        shadowOf(act).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the main looper's pending work so the grid is updated before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("picked picture shows in the grid", grid.getChildAt(0) instanceof ImageView);
    }

    /** Opens the time popup, optionally moves the year on by one and confirms. */
    static void pickTime(RepairAct act, boolean nextYear) {
        click(act, R.id.rl_selectTime);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        if (nextYear) {
            // The first NumberPicker found in the popup's views is taken as the year and set to
            // its maximum, which is taken to be a later year.
            for (View v : all(content, new ArrayList<>())) {
                if (v instanceof NumberPicker) {
                    NumberPicker year = (NumberPicker) v;
                    year.setValue(year.getMaxValue());
                    break;
                }
            }
        }
        tap(content, "确定");
    }

    /** Lays the list out on a phone-sized screen, as the next frame would. */
    static View layout(View list) {
        // Exactly 1080 by 1920, so a list that has not been through a frame gets its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The record row that shows text. */
    static View row(RepairAct act, String text) {
        // The list is laid out again on each call, so its rows reflect the latest data; unlike
        // NoticeTest.row, this does not wait and returns null when nothing matches.
        View list = layout(act.findViewById(R.id.rv_record));
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View r = ((ViewGroup) list).getChildAt(i);
            if (texts(r).contains(text)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void repairIsSubmittedAndItsRecordFinishedReportedAgainAndCancelled() throws Exception {
        MainAct main = home("13800000001");
        cell(main, 1);
        RepairAct act = next(main, RepairAct.class);
        waitFor(() -> ((ViewGroup) act.findViewById(R.id.ftl_selectType)).getChildCount() == 4);
        tap(act.findViewById(R.id.ftl_selectType), "管道疏通");
        String fault = "厨房下水道堵了 " + System.nanoTime();
        type(act, R.id.etContent, fault);
        pickTime(act, true);
        String time = text(act, R.id.tvTime);
        // The expected form is four-digit year/month/day, a space, then hours:minutes, each field
        // two digits.
        assertTrue(time, time.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        pickPicture(act);
        click(act, R.id.btnSend);
        waitForToast("报修成功，请等待物业联系");
        assertTrue(act.isFinishing());
        // The pattern must fit one log line, since [^\n]* never crosses a line. That line must
        // hold the call, the fault text, part 0 named fault.png with its byte count, and a 200
        // answer.
        serverLogged("applyRepair.do [^\\n]*" + fault + "[^\\n]* 0=<fault.png, \\d+ bytes> -> 200");

        // the records tab of the screen opened again
        cell(main, 1);
        RepairAct records = next(main, RepairAct.class);
        click(records, R.id.ll_recordClick);
        assertEquals(View.GONE, records.findViewById(R.id.ll_repair).getVisibility());
        waitFor(() -> row(records, fault) != null);
        View row = row(records, fault);
        // The record shows the time with dashes where the form showed slashes.
        assertTrue(texts(row).toString(), texts(row).containsAll(Arrays.asList("管道疏通", time.replace('/', '-'), "完成", "取消")));
        tap(row, "完成");
        // Each step looks the row up again, because the list may have rebuilt it.
        waitFor(() -> row(records, fault).findViewById(R.id.tv_complete).isShown());
        tap(row(records, fault), "复报");
        tap(dialog(), "确定");
        waitFor(() -> row(records, fault).findViewById(R.id.tv_finish).isShown());
        tap(row(records, fault), "取消");
        View confirm = dialog();
        assertTrue(texts(confirm).contains("是否取消?"));
        tap(confirm, "确定");
        // After cancelling, the row's bottom bar of buttons is hidden.
        waitFor(() -> !row(records, fault).findViewById(R.id.rlBtm).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repairFormChecksTypeTextTimeAndLength() throws Exception {
        RepairAct act = Robolectric.buildActivity(RepairAct.class).setup().get();
        ViewGroup types = act.findViewById(R.id.ftl_selectType);
        waitFor(() -> types.getChildCount() == 4);
        click(act, R.id.btnSend);
        assertEquals("请选择报修类型", ShadowToast.getTextOfLatestToast());
        tap(types, "水电维修");
        // Tapping a second type must leave exactly one radio button checked.
        tap(types, "门窗维修");
        int checked = 0;
        for (View v : all(types, new ArrayList<>())) {
            checked += v instanceof RadioButton && ((RadioButton) v).isChecked() ? 1 : 0;
        }
        assertEquals(1, checked);

        type(act, R.id.etContent, "   ");
        click(act, R.id.btnSend);
        assertEquals("请输入故障信息", ShadowToast.getTextOfLatestToast());
        // the 141st character typed is dropped
        EditText et = act.findViewById(R.id.etContent);
        // Builds 140 copies of one character from a zero-filled char array.
        et.setText(new String(new char[140]).replace('\0', '漏'));
        et.setSelection(140);
        et.append("水");
        assertEquals(140, et.length());
        assertEquals("140/140", text(act, R.id.tv_number));
        // pasted past it, with the cursor at the start: the text is cut to 140
        et.setText(new String(new char[145]).replace('\0', '漏'));
        assertEquals(140, et.length());
        click(act, R.id.btnSend);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // an appointment must lie in the future: now is refused
        pickTime(act, false);
        assertEquals("请预约正确的时间段！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(act, R.id.tvTime));
        assertFalse(act.isFinishing());
    }
}
