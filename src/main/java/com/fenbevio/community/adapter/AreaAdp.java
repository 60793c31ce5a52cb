/*
 * Fills a RecyclerView through the shared BaseRecyclerAdapter with one item_area row per item. The
 * list is raw, so items may be of any type; only toString supplies the row text.
 */
package com.fenbevio.community.adapter;

import android.content.Context;

import com.fenbevio.community.R;
import com.fenbevio.tools.base.BaseRecyclerAdapter;
import com.fenbevio.tools.base.BaseRecyclerViewHolder;

import java.util.List;

public class AreaAdp extends BaseRecyclerAdapter {

    public AreaAdp(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_area;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, Object item) {
        holder.setText(R.id.tv_itemarea, item.toString());
    }
}
