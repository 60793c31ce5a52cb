/*
 * Confirmation dialog built in code, with a hidden title, a message and two equal-width buttons
 * that stay hidden until configured. builder must run first, since every setter writes to views it
 * creates. The sure button only forwards to its listener and leaves dismissal to the caller. The
 * cancel button dismisses the dialog before calling its listener.
 */
package com.fenbevio.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框。确定按钮只调用监听，不自动关闭（由调用方在成功后 dismiss）；取消按钮关闭对话框。
 */
public class GlobalDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnSure;
    private Button btnCancel;

    public GlobalDialog(Context context) {
        this.context = context;
    }

    public GlobalDialog builder() {
        // Converts 16 dp to pixels; on a density 3.0 screen this is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        // Hidden until notice is called, so plain dialogs show only the message.
        tvTitle.setVisibility(View.GONE);
        layout.addView(tvTitle);
        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, pad, 0, pad);
        layout.addView(tvContent);
        LinearLayout llButtons = new LinearLayout(context);
        btnCancel = new Button(context);
        btnCancel.setVisibility(View.GONE);
        btnSure = new Button(context);
        btnSure.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row evenly; if only one button is made visible, it
        // fills the row. If neither setter is called, no buttons show.
        llButtons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llButtons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(llButtons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    /**
     * 提示样式：显示"提示"标题
     */
    public GlobalDialog notice() {
        tvTitle.setText("提示");
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public GlobalDialog setcontent(String text) {
        tvContent.setText(text);
        return this;
    }

    public GlobalDialog setSure(String text, final View.OnClickListener listener) {
        btnSure.setText(text);
        btnSure.setVisibility(View.VISIBLE);
        // The wrapper lets a null listener be passed without a crash, and the dialog stays open
        // after the click.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public GlobalDialog setCancel(String text, final View.OnClickListener listener) {
        btnCancel.setText(text);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, even when the listener is
                // null.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets callers close the dialog after a sure action succeeds.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
