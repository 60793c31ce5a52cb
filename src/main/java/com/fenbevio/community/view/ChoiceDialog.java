/*
 * Builds a list dialog of place names. The names come from the supplied list or, when none was
 * given, from the province or county list in ParaUtils, chosen by its current choose value; the
 * same value picks the title. Tapping a row dismisses the dialog and passes that entry's name,
 * code and id to the listener. builder must run before show, and listDialog also serves the
 * village picker.
 */
package com.fenbevio.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevio.community.entity.CityInfo;
import com.fenbevio.community.util.ParaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份或县区的列表对话框，选中后回调名称、code、id 并关闭
 */
public class ChoiceDialog {
    private Context context;
    private List<CityInfo> list;
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public ChoiceDialog(Context context, List<CityInfo> list) {
        this.context = context;
        this.list = list;
    }

    public ChoiceDialog builder() {
        // 列表为空时取 ParaUtils 里保存的对应列表
        int choose = ParaUtils.getInstance().getChoose();
        if (list == null) {
            list = choose == ParaUtils.PROVINCE ? ParaUtils.getInstance().getCityInfoList() : ParaUtils.getInstance().getCountyInfoList();
        }
        // Covers ParaUtils returning null, so the result is an empty dialog rather than a crash.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }

        // The listener field is read at click time, so setOnSheetItemClickListener may be called
        // before or after builder.
        dialog = listDialog(context, choose == ParaUtils.PROVINCE ? "选择城市" : "选择县区", names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    // position indexes list directly, because names was built from list in the
                    // same order.
                    CityInfo info = list.get(position);
                    listener.getAdress(info.getName(), info.getCode(), info.getId());
                }
            }
        });
        return this;
    }

    /**
     * 标题加一列名称的对话框，ChoiceVillage 也用它
     */
    static Dialog listDialog(Context context, String title, List<String> names, AdapterView.OnItemClickListener l) {
        // Converts 16 dp to pixels; on a density 2.0 screen this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setPadding(pad, pad, pad, pad);
        tvTitle.setText(title);
        layout.addView(tvTitle);
        ListView lvChoice = new ListView(context);
        lvChoice.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lvChoice.setOnItemClickListener(l);
        layout.addView(lvChoice);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * builder must have run first, otherwise dialog is null.
     */
    public void show() {
        dialog.show();
    }

    public void setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSheetItemClickListener {
        void getAdress(String adress, String code, String cityID);
    }
}
