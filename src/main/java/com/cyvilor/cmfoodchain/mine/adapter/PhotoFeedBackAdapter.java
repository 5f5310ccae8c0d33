/*
 * Displays feedback photos by loading each string with Glide, center-cropped and cross-faded, with
 * the camera icon as a thumbnail. Taps on the delete button and on the whole item go to an
 * OnPhotoActionListener with the item's position. Whole-item taps also pass the current photo
 * list. updatePhotos swaps in a new list and redraws every row.
 */
package com.cyvilor.cmfoodchain.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.cmfoodchain.R;

import java.util.ArrayList;

/**
 * 意见反馈页面的图片展示adapter
 */

public class PhotoFeedBackAdapter extends RecyclerView.Adapter<PhotoFeedBackAdapter.PhotoViewHolder> {
    /**
     * The strings go straight to Glide, one per item.
     */
    private ArrayList<String> photos;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnPhotoActionListener listener;
    private final LayoutInflater inflater;
    private final Context context;

    public PhotoFeedBackAdapter(Context context, ArrayList<String> photos) {
        this.photos = photos;
        this.context = context;
        // The inflater is created once here and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_feed_back_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // No null check is needed here, because getItemCount returns 0 for a null list and no row
        // is bound.
        String photo = photos.get(position);
        // A single CenterCrop fills the image view while keeping the photo's aspect ratio.
        MultiTransformation transformation = new MultiTransformation<>(new CenterCrop());
        // The camera drawable is loaded as a separate request and shown as the thumbnail until the
        // photo itself arrives.
        Glide.with(context).load(photo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(transformation))
                .thumbnail(Glide.with(context)
                        .load(Integer.valueOf(R.drawable.icon_camera)))
                .into(holder.photoIv);
        holder.deletePhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete callback gets only the position fixed at bind time. Removing the
                // entry is left to the listener.
                if (listener != null) listener.onDeleteClick(position);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-item taps hand over the list along with the index, so the listener sees
                // every photo as well as the tapped one.
                if (listener != null) listener.onPhotoClick(position, photos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row is rebound. Passing
     * null empties the adapter.
     */
    public void updatePhotos(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_iv)
        ImageView photoIv;
        @BindView(R.id.photo_rl)
        RelativeLayout photoRl;
        @BindView(R.id.delete_photo_iv)
        ImageView deletePhotoIv;
        /**
         * The item's root view, used for the whole-item click listener.
         */
        View rootView;

        public PhotoViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    public interface OnPhotoActionListener {
        void onPhotoClick(int position, ArrayList<String> photos);

        void onDeleteClick(int position);
    }
}
