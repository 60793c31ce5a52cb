/*
 * Shows a village picker on the shared list dialog. Names come from VillageUtils for the given
 * list, and ids come from VillageUtils' id list. A tap dismisses the dialog and reports the name
 * and id at the same position; builder must run before show.
 */
package com.fenbevio.community.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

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
        // Both results are copied into new lists, so later changes to the lists VillageUtils
        // returns do not shift this dialog's rows.
        names = new ArrayList<>(VillageUtils.getSingleton().getVillage(list));
        ids = new ArrayList<>(VillageUtils.getSingleton().getRequ_id());

        dialog = ChoiceDialog.listDialog(context, "选择小区", names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    // Relies on names and ids having the same length and the same order; a shorter
                    // ids list would throw here.
                    listener.getAdress(names.get(position), ids.get(position));
                }
            }
        });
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
