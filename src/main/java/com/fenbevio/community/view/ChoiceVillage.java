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

import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.community.util.VillageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区的列表对话框，选中后回调小区名和 id 并关闭
 */
public class ChoiceVillage {
    private Context context;
    private List<VillageEntity> list;
    private List<String> names;
    private List<String> ids;
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public ChoiceVillage(Context context, List<VillageEntity> list) {
        this.context = context;
        this.list = list;
    }

    public ChoiceVillage builder() {
        names = new ArrayList<>(VillageUtils.getSingleton().getVillage(list));
        ids = new ArrayList<>(VillageUtils.getSingleton().getRequ_id());

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setPadding(pad, pad, pad, pad);
        tvTitle.setText("选择小区");
        layout.addView(tvTitle);
        ListView lvChoice = new ListView(context);
        lvChoice.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.getAdress(names.get(position), ids.get(position));
                }
            }
        });
        layout.addView(lvChoice);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSheetItemClickListener {
        void getAdress(String adress, String requId);
    }
}
