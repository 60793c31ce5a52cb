/*
 * Shows village search results as single-choice rows. Each row shows the entity's quartersName,
 * and the select marker is drawn only on the row whose position equals currentID.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.VillageEntity;

import java.util.List;

public class SearchResultAdp extends BaseAdapter {
    private Context context;
    private List<VillageEntity> villageList;
    private final LayoutInflater inflater;
    /**
     * -1 selects no row, because positions start at 0.
     */
    private int currentID = -1;
    private List<VillageEntity> list;

    public SearchResultAdp(Context context, List<VillageEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the selected position but does not redraw; the caller must call notifyDataSetChanged
     * for the marker to move.
     */
    public void setCurrentId(int currentId) {
        this.currentID = currentId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHOlder holder;
        if (convertView == null) {
            holder = new ViewHOlder();
            convertView = inflater.inflate(R.layout.lv_change_item, null);
            holder.tvVillageName = (TextView) convertView.findViewById(R.id.tv_villageName);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHOlder) convertView.getTag();
        }
        // Both branches set the background, so a recycled row loses a marker left from its earlier
        // position; e.g. with currentID 2, only position 2 gets the select drawable and every
        // other row gets plain white.
        if (position == currentID) {
            holder.ivSelect.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.select));
        } else {
            holder.ivSelect.setBackgroundResource(R.color.white);
        }
        holder.tvVillageName.setText(list.get(position).getQuartersName());
        return convertView;
    }

    class ViewHOlder {
        TextView tvVillageName;
        ImageView ivSelect, ivDelete;
    }
}
