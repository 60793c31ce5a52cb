/*
 * Bottom-anchored action sheet built in code. builder creates a title row that stays hidden until
 * setTitle, an item container and a cancel row. addSheetItem only collects items; show turns them
 * into rows, first clearing the container so repeated shows do not duplicate rows. builder must
 * run before setTitle or show, since both use views it creates.
 */
package com.fenbevio.community.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单：标题、选项和"取消"。点选项先关闭菜单，再回调 onClick(选项下标，从 0 开始)
 */
public class MySelfSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llContent;
    private List<SheetItem> sheetItems = new ArrayList<>();
    /**
     * 14 dp in pixels, used for row padding; half of it is the gap above the cancel row.
     */
    private int pad;

    public MySelfSheetDialog(Context context) {
        this.context = context;
        pad = (int) (14 * context.getResources().getDisplayMetrics().density);
    }

    public MySelfSheetDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The grey background shows through the 1 px top margins between white rows, drawing them
        // as divider lines.
        layout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tvTitle = newRow(Color.GRAY);
        tvTitle.setVisibility(View.GONE);
        layout.addView(tvTitle);
        llContent = new LinearLayout(context);
        llContent.setOrientation(LinearLayout.VERTICAL);
        layout.addView(llContent);
        TextView tvCancel = newRow(Color.BLACK);
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, pad 28 on a density 2.0 screen gives a 14 px gap above cancel.
        params.topMargin = pad / 2;
        layout.addView(tvCancel, params);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity and full width make the dialog sit as a sheet along the screen's bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MySelfSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MySelfSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    public void show() {
        llContent.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            // Captured as final, so each click reports its own index; for example, the third item
            // reports 2.
            final int index = i;
            final SheetItem item = sheetItems.get(i);
            // The item color comes from the enum's hex string and is parsed again on each show.
            TextView tvItem = newRow(Color.parseColor(item.color.getName()));
            tvItem.setText(item.name);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, even when the listener is
                    // null.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            llContent.addView(tvItem, params);
        }
        dialog.show();
    }

    private TextView newRow(int textColor) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(17);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /**
     * Holds one item's label, color and callback until show builds its row.
     */
    private class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each constant carries the hex color string used for the item's text.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
