/*
 * Dialog-style screen with share and cancel buttons that passes content to the system share
 * chooser. The "type" extra picks what is shared. Type 0 writes the bitmap held in
 * ControlFrg.shareBitmap to a PNG and shares it as a file stream. Any other value, including the
 * default 1 when the extra is missing, shares the "title", "content" and "url" extras as plain
 * text. The activity finishes after either button, whether or not the chooser was started.
 */
package com.fenbevio.community.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevio.community.frg.ControlFrg;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享（对话框样式）。代替分享 SDK 的面板，通过系统的 ACTION_SEND 分享：
 * type 1 分享文章的标题、内容和链接文字，type 0 分享门禁二维码图片（ControlFrg.shareBitmap）。
 */
public class ShareDialogAct extends Activity implements View.OnClickListener {
    private Button btnShare;
    private Button btnCancel;
    /**
     * Read once from the intent. Only 0 selects image sharing; every other value shares text.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);

        // 16dp converted to pixels; for example, density 2.0 gives 32 px of padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(this);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(type == 0 ? "分享门禁二维码" : "分享文章");
        layout.addView(tvTitle);
        btnShare = new Button(this);
        btnShare.setText("分享");
        btnShare.setOnClickListener(this);
        layout.addView(btnShare);
        btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(this);
        layout.addView(btnCancel);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == btnShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (type == 0) {
                File file = saveCode();
                // When there is nothing to share, the dialog closes quietly without opening the
                // chooser.
                if (file == null) {
                    finish();
                    return;
                }
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else {
                String title = getIntent().getStringExtra("title");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The text is title, content and url joined by newlines; for example "T", "C" and
                // "U" become "T\nC\nU".
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + getIntent().getStringExtra("content")
                        + "\n" + getIntent().getStringExtra("url"));
            }
            // The chooser starts before finish, so it opens as this dialog closes.
            startActivity(Intent.createChooser(intent, "分享到"));
        }
        finish();
    }

    /**
     * 把二维码存成 PNG 文件，没有二维码或保存失败返回 null
     */
    private File saveCode() {
        // Read from a static field, so the image shared is whatever ControlFrg last stored there.
        Bitmap bitmap = ControlFrg.shareBitmap;
        if (bitmap == null) {
            return null;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The file name is fixed, so each image share overwrites the previous file.
        File file = new File(dir, "share_code.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
