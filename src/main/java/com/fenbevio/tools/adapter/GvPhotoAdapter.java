package com.fenbevio.tools.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevio.tools.bean.ImageBean;
import com.fenbevio.tools.photo.PhotoPickerAct;
import com.fenbevio.tools.photo.PhotoPreviewAct;
import com.fenbevio.tools.utils.MyBitmapUtils;
import com.fenbevio.tools.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the in-house tools library: the photo grid of a form. Shows the chosen images
 * and, while fewer than maxCount are chosen, an "add" cell. "Add" starts PhotoPickerAct on the
 * activity (request 291 with nothing chosen, 768 to add more; it returns "images"); an image
 * starts PhotoPreviewAct (request 1110; it returns "M_LIST"). The list is kept by reference.
 */
public class GvPhotoAdapter extends BaseAdapter {

    public static final int REQUEST_PICK = 291;
    public static final int REQUEST_ADD = 768;
    public static final int REQUEST_PREVIEW = 1110;

    private List<ImageBean> list;
    private int maxCount;
    private Activity activity;

    public GvPhotoAdapter(List<ImageBean> list, int maxCount, Activity activity) {
        this.list = list;
        this.maxCount = maxCount;
        this.activity = activity;
    }

    /**
     * Shows the given list from now on.
     */
    public void notifyDataChange(List<ImageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int size = ToolsUtils.dip2px(activity, 80);
        View view;
        if (position < list.size()) {
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(MyBitmapUtils.decodeFile(list.get(position).getPath(), size));
            view = iv;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoPreviewAct.class);
                    intent.putExtra(PhotoPreviewAct.EXTRA_LIST, new ArrayList<>(list));
                    intent.putExtra(PhotoPreviewAct.EXTRA_POSITION, position);
                    activity.startActivityForResult(intent, REQUEST_PREVIEW);
                }
            });
        } else {
            // 添加按钮
            TextView tv = new TextView(activity);
            tv.setText("+");
            tv.setTextSize(36);
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.parseColor("#eeeeee"));
            view = tv;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PhotoPickerAct.class);
                    intent.putExtra(PhotoPickerAct.EXTRA_MAX, maxCount - list.size());
                    activity.startActivityForResult(intent, list.isEmpty() ? REQUEST_PICK : REQUEST_ADD);
                }
            });
        }
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }
}
