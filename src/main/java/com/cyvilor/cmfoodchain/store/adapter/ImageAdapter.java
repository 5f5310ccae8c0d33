/*
 * Shows a list of images in a RecyclerView, one row per ImageData in the caller's list, and loads
 * each picture from its pic_url into the row's image view. The list is held by reference, so the
 * caller's edits show only after a notify call.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.ImageBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Context context;
    private ArrayList<ImageBean.ImageData> imageList;


    public ImageAdapter(Context context, ArrayList<ImageBean.ImageData> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, leaving attachment to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_chose, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The guard skips loading when the list is null or empty, and getItemCount already reports
        // zero rows in those cases. The same default drawable is passed in both drawable arguments
        // of the loader.
        if (imageList != null && imageList.size() > 0) {
            ImageBean.ImageData imageData = imageList.get(position);
            ImageLoader.loadImage(context, imageData.getPic_url(), R.drawable.icon_square_default_picture, R.drawable.icon_square_default_picture, holder.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return imageList == null ? 0 : imageList.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
