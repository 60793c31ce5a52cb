/*
 * Base for the app's activities. It fixes the start-up order and provides shared title-bar,
 * progress-dialog and navigation helpers. onCreate calls setLayout, then ButterKnife injection,
 * then init, so subclasses must set their content view in setLayout and may use injected views
 * only from init onward. The title-bar helpers look up views by id and skip any view the current
 * layout does not have. One ProgressDialog is created on first use and reused by showDialog and
 * dialogCancel.
 */
package com.fenbevio.community.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fenbevio.community.R;

import butterknife.ButterKnife;

/**
 * Activity 基类：布局、注入、标题栏、加载框、跳转
 */
public abstract class BaseAct extends FragmentActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before injection, because ButterKnife binds to the content view set here.
        setLayout();
        ButterKnife.inject(this);
        init(savedInstanceState);
    }

    /**
     * 设置布局（setContentView）
     */
    public abstract void setLayout();

    /**
     * 初始化，控件已注入
     */
    public abstract void init(Bundle savedInstanceState);

    //******************标题栏（title_bar.xml），没有的布局忽略******************
    public void setTopTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 两个标签的标题（报修/记录），代替中间标题
     */
    public void setTopSelectTitle(String left, String right) {
        // Each of the four views is checked on its own, so a layout with only some of them still
        // gets those updated.
        TextView tvRepair = (TextView) findViewById(R.id.tv_repair);
        TextView tvRecord = (TextView) findViewById(R.id.tv_record);
        View llSelectTitle = findViewById(R.id.ll_select_title);
        View tvTitle = findViewById(R.id.tv_title);
        if (tvRepair != null) {
            tvRepair.setText(left);
        }
        if (tvRecord != null) {
            tvRecord.setText(right);
        }
        if (llSelectTitle != null) {
            llSelectTitle.setVisibility(View.VISIBLE);
        }
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sets text and listener and makes the view visible. setRightV changes only the text and keeps
     * the existing listener and visibility.
     */
    public void setRight(String text, View.OnClickListener l) {
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setOnClickListener(l);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightV(String text) {
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setText(text);
        }
    }

    /**
     * Hides the view without clearing it, so a later setRight shows it again with new text.
     */
    public void setRightGone() {
        View tvRight = findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * 返回按钮（iv_back 的 onClick）
     */
    public void goback(View view) {
        finish();
    }

    //******************加载框******************
    public void showDialog(String msg) {
        // Created on first use and reused. Because it can't be cancelled, it stays on screen until
        // dialogCancel is called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // The message is set on every call, so an open dialog can show a new step without being
        // recreated.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dialogCancel() {
        // Does nothing when no dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //******************跳转，bundle 的内容作为 intent 的 extras******************
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            // The bundle's entries become intent extras, so the target activity reads them from
            // getIntent().
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
