/*
 * Shows a list of JuweiEntity items in a RecyclerView using two row layouts, an image row and a
 * text row. getItemViewType parses each item's typeNo to pick the layout, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills that holder after checking its class.
 * The holders are inner classes, so their click handlers read the adapter's mListener at click
 * time. All image rows share one loader options object.
 */
package com.fenbevio.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevio.community.R;
import com.fenbevio.community.entity.JuweiEntity;
import com.fenbevio.community.http.ICommUrl;
import com.fenbevio.tools.utils.MyLogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XunxiAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JuweiEntity> list;
    private Context context;
    private OnItemClickListener mListener;


    /**
     * Shared by every image row: a loading placeholder shows until the load ends, and an error
     * image replaces an empty URI or a failed load. Results are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.mipmap.img_loading)
            .showImageForEmptyUri(R.mipmap.img_loading_error)
            .showImageOnFail(R.mipmap.img_loading_error)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();


    /**
     * The caller's list is kept by reference, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    public XunxiAdp(Context context, List<JuweiEntity> list) {

        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 0 or 1; 0 inflates the image
        // layout and any other value inflates the text layout.
        if (viewType == 0) {
            ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xunxi_image, parent, false));
            return holder;
        } else {
            TextViewHolder holder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xunxi_gg, parent, false));
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {

            ((ImageViewHolder) holder).tvImageContent.setText(list.get(position).getTitle());
            // TextUtils.isEmpty treats both null and "" as empty, so a missing count shows the
            // zero string resource instead of a blank.
            if (!TextUtils.isEmpty(list.get(position).getCommentNumber())) {
                ((ImageViewHolder) holder).tvCommNum.setText(list.get(position).getCommentNumber());
            } else {
                ((ImageViewHolder) holder).tvCommNum.setText(R.string.zero);
            }
            // The URL is the base image URL with the item's path appended, so titlePath has to be
            // relative to that base.
            ImageLoader.getInstance().displayImage(ICommUrl.BASE_IMAGE_URL + list.get(position).getTitlePath(), ((ImageViewHolder) holder).ivImage, options);
            ((ImageViewHolder) holder).ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

        } else if (holder instanceof TextViewHolder) {

            ((TextViewHolder) holder).tvggTitle.setText(list.get(position).getTitle());
            ((TextViewHolder) holder).tvggContent.setText(list.get(position).getContent());

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // typeNo must be a decimal integer string, because a null or non-numeric value makes
        // Integer.valueOf throw NumberFormatException. For example, "0" maps to 0 (image row),
        // while "3" or "-1" map to 1 (text row).
        int type = Integer.valueOf(list.get(position).getTypeNo());
        if (type == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * This can be called before or after rows are bound, because each click handler looks up
     * mListener only when the click happens; passing null stops forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }



    public class ImageViewHolder extends RecyclerView.ViewHolder {
        protected static final String TAG = "TextViewHolder";
        TextView tvImageTitle;
        TextView tvImageContent;
        TextView tvCommNum;

        ImageView ivImage;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            tvImageTitle = (TextView) itemView.findViewById(R.id.tv_imageTitle);
            tvImageContent = (TextView) itemView.findViewById(R.id.tv_imageContent);
            tvCommNum = (TextView) itemView.findViewById(R.id.tvCommNum);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);

            // The handler is set once per holder, not per bind, and getLayoutPosition is read at
            // click time, so a recycled holder reports its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(itemView, getLayoutPosition() - 1);
                    }
                    MyLogUtils.info("ImageViewHolder" + getLayoutPosition());
                }
            });
        }

    }

    /**
     * Holds the title and content views of the text layout; it is bound for every item whose type
     * is not 0.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        protected static final String TAG = "TextViewHolder";
        TextView tvggTitle;
        TextView tvggContent;


        public TextViewHolder(final View itemView) {
            super(itemView);
            tvggTitle = (TextView) itemView.findViewById(R.id.tv_ggTitle);
            tvggContent = (TextView) itemView.findViewById(R.id.tv_ggContent);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(itemView, getLayoutPosition() - 1);
                    }
                    MyLogUtils.info(TAG + getLayoutPosition());
                }
            });
        }

    }

}
