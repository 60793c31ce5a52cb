/*
 * Renders comment messages in a ListView, each row showing the user name, comment text, formatted
 * comment time and an avatar loaded asynchronously by Universal Image Loader. Rows are recycled
 * through a ViewHolder that tags itself onto its view. One shared DisplayImageOptions shows the
 * same default icon while loading, for an empty URI and on failure.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.MsgBean;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.community.util.CommUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MsgAdp extends BaseAdapter {

    private Context context;
    private List<MsgBean> list;

    public MsgAdp(Context context, List<MsgBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg, null);
            holder = new ViewHolder(convertView);
        }
        // Both paths end here: the ViewHolder constructor stores itself as the new view's tag, so
        // this read also serves freshly inflated rows.
        holder = (ViewHolder) convertView.getTag();
        if (!TextUtils.isEmpty(list.get(position).getUserName())) {
            holder.tvmsgitemname.setText(list.get(position).getUserName());
        } else {
            holder.tvmsgitemname.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getCommentContent())) {
            holder.tvmsgitemcontent.setText(list.get(position).getCommentContent());
        } else {
            holder.tvmsgitemcontent.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getCommentTime())) {
            // commentTime must hold a number as text, because Long.valueOf throws
            // NumberFormatException otherwise; CommUtils.timeToDate turns that number into the
            // displayed string.
            String time = CommUtils.timeToDate(Long.valueOf(list.get(position).getCommentTime()));
            holder.tvmsgitemtime.setText(time);
        } else {
            holder.tvmsgitemtime.setText("");
        }

        // The default icon first: the avatar, once loaded (at once when cached), replaces it.
        holder.ivmsgitem.setImageResource(R.mipmap.msg_sys);
        // The address is BASE_IMAGE_URL followed directly by the record's path, so path must be
        // relative to that base.
        ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + list.get(position).getPath(), holder.ivmsgitem, options);
        return convertView;
    }

    /**
     * Field initialisers run before the constructor body, so options is ready by the first getView
     * even though it is declared below it; memory and disk caching let a row that scrolls back
     * show its avatar without downloading it again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.msg_sys)           //设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.msg_sys)  //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.msg_sys)       //设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
            .build();                                   //构建完成

    class ViewHolder {
        ImageView ivmsgitem;
        TextView tvmsgitemname, tvmsgitemcontent, tvmsgitemtime;

        public ViewHolder(View view) {
            ivmsgitem = (ImageView) view.findViewById(R.id.iv_msgitem);
            tvmsgitemname = (TextView) view.findViewById(R.id.tv_msgitem_name);
            tvmsgitemcontent = (TextView) view.findViewById(R.id.tv_msgitem_content);
            tvmsgitemtime = (TextView) view.findViewById(R.id.tv_msgitem_time);
            view.setTag(this);
        }
    }

}
