package com.fenbevio.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.tools.utils.ToolsUtils;

/**
 * Replacement of the in-house tools library: an alert dialog built by chained calls (a wrapper,
 * not a Dialog). Views are built in code; the buttons have the ids tools_dialog_positive and
 * tools_dialog_negative.
 */
public class MyAlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private LinearLayout llMsgLayout;
    private Button btnNeg;
    private Button btnPos;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        int pad = ToolsUtils.dip2px(context, 15);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ToolsUtils.dip2px(context, 8));
        root.setBackground(bg);

        txtTitle = newText(18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtMsg = newText(16);
        txtMsg.setPadding(0, pad, 0, pad);
        llMsgLayout = new LinearLayout(context);
        llMsgLayout.setOrientation(LinearLayout.VERTICAL);
        llMsgLayout.setVisibility(View.GONE);
        root.addView(txtTitle);
        root.addView(txtMsg);
        root.addView(llMsgLayout);

        LinearLayout llBtn = new LinearLayout(context);
        btnNeg = newButton(R.id.tools_dialog_negative);
        btnPos = newButton(R.id.tools_dialog_positive);
        llBtn.addView(btnNeg);
        llBtn.addView(btnPos);
        root.addView(llBtn);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView newText(int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        return tv;
    }

    private Button newButton(int id) {
        Button btn = new Button(context);
        btn.setId(id);
        btn.setVisibility(View.GONE);
        btn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return btn;
    }

    public MyAlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the given layout in the message area; it must hold the TextViews tv_version_name,
     * tv_version_remark and tv_version_log, which get the version name, its size and its change log.
     */
    public MyAlertDialog setMsgLayout(int layoutId, String versionName, String versionSize, String versionLog) {
        View view = LayoutInflater.from(context).inflate(layoutId, llMsgLayout, false);
        setText(view, R.id.tv_version_name, versionName);
        setText(view, R.id.tv_version_remark, versionSize);
        setText(view, R.id.tv_version_log, versionLog);
        llMsgLayout.removeAllViews();
        llMsgLayout.addView(view);
        llMsgLayout.setVisibility(View.VISIBLE);
        txtMsg.setVisibility(View.GONE);
        return this;
    }

    private void setText(View parent, int id, String text) {
        TextView tv = (TextView) parent.findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    // 按钮先关闭对话框, 再调用监听
    private void setButton(Button btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout((int) (ToolsUtils.getScreenWidth(context) * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
