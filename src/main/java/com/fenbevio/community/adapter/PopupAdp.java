/*
 * Lists village entries by quartersName for a popup list, one popup_item text row per entry, with
 * the whole list replaceable through notifyDataChange.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.VillageEntity;
import com.fenbevio.tools.utils.MyLogUtils;

import java.util.List;

public class PopupAdp extends BaseAdapter {
    private Context context;
    private List<VillageEntity> villageList;
    private final LayoutInflater inflater;
    private int currentID = -1;

    public PopupAdp(Context context, List<VillageEntity> villageList) {
        this.context = context;
        this.villageList = villageList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list, which may be null, and redraws.
     */
    public void notifyDataChange(List<VillageEntity> villageList) {
        this.villageList = villageList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView never runs against a missing list.
        return villageList != null && villageList.size() > 0 ? villageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself rather than an index, so callers get the record directly.
        return villageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.popup_item, null);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_popupItem);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String quartersName = villageList.get(position).getQuartersName();
        // Logs the name on every bind, which happens again each time a row scrolls into view.
        MyLogUtils.info("quartersName：" + quartersName);
        // Null or empty names show as blank, so a recycled row drops the previous entry's text.
        if (!TextUtils.isEmpty(quartersName)) {
            holder.tvItem.setText(quartersName);
        } else {
            holder.tvItem.setText("");
        }
        return convertView;
    }

    class Holder {
        TextView tvItem;
    }
}
