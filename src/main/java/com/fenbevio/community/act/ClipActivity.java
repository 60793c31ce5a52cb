/*
 * Screen built in code that shows the image file named by the "path" extra above a cancel and a
 * confirm button. On confirm, clip cuts the largest centred square from the image and writes it as
 * a PNG into the cache directory. The activity then returns RESULT_OK with the new file path in
 * "path". Every other exit finishes without setting a result.
 */
package com.fenbevio.community.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像裁剪：显示 "path" 指向的图片，确定后裁出居中的正方形存成 PNG，并把新文件路径放在 "path" 里返回；
 * 取消或返回键不带数据返回。
 */
public class ClipActivity extends Activity implements View.OnClickListener {
    /**
     * Decoded once in onCreate and reused by clip; null when the file could not be decoded.
     */
    private Bitmap bitmap;
    private Button btnCancel;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A file that can't be decoded leaves bitmap null, so the ImageView stays empty and
        // confirm just closes the screen.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        ImageView ivClip = new ImageView(this);
        ivClip.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivClip.setImageBitmap(bitmap);
        // Height 0 with weight 1 gives the image all the height left after the button row.
        layout.addView(ivClip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout llBottom = new LinearLayout(this);
        btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(this);
        btnSure = new Button(this);
        btnSure.setText("确定");
        btnSure.setOnClickListener(this);
        llBottom.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        llBottom.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(llBottom);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        // Cancel, confirm with no decoded image, and a failed save all reach finish with no result
        // set, so the caller receives RESULT_CANCELED.
        if (v == btnSure && bitmap != null) {
            String path = clip();
            if (path != null) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    /**
     * 裁出居中的正方形，返回保存的文件路径，失败返回 null
     */
    private String clip() {
        // The side of the square is the shorter edge. For example, a 400x300 image gives size 300
        // and offsets (50, 0), which keeps the middle 300x300.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // External cache when available, otherwise internal cache.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp gives each saved clip its own file, so an earlier clip is not overwritten.
        File file = new File(dir, "clip_head_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
