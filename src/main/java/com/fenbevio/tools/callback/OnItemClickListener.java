package com.fenbevio.tools.callback;

import android.view.View;

/**
 * Replacement of the in-house tools library: row click callbacks of BaseRecyclerAdapter.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
