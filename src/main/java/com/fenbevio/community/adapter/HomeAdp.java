/*
 * Adapter for the four home-screen tiles, each an icon above a label, built in code instead of
 * inflated from XML. NAMES and ICONS are parallel arrays indexed by position, so a new tile needs
 * an entry in both at the same index. Recycled views keep a ViewHolder in their tag, so views are
 * not rebuilt.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevio.community.R;

/**
 * 首页功能格子，顺序与 HomeFrg 的点击分支一致：讯息、报修、居委、投诉
 */
public class HomeAdp extends BaseAdapter {
    /**
     * getCount uses this length, so ICONS needs at least as many entries.
     */
    private static final String[] NAMES = {"讯息", "报修", "居委", "投诉"};
    private static final int[] ICONS = {R.mipmap.home_xunxi, R.mipmap.home_repair, R.mipmap.home_juwei, R.mipmap.home_complaint};
    private Context context;

    public HomeAdp(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // The label string itself serves as the item.
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 16dp in pixels. The icon is a square three times that size, and the label sits half
            // of it below the icon.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.ivIcon = new ImageView(context);
            holder.tvName = new TextView(context);
            holder.tvName.setPadding(0, pad / 2, 0, 0);
            layout.addView(holder.ivIcon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            layout.addView(holder.tvName);
            convertView = layout;
            // Storing the holder in the tag lets a recycled view skip building the layout again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values are set on every call because a recycled view still shows the data of its
        // previous position.
        holder.ivIcon.setImageResource(ICONS[position]);
        holder.tvName.setText(NAMES[position]);
        return convertView;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
