/*
 * Shows a list of photo strings as thumbnails in a RecyclerView, each with a delete button.
 * onCreateViewHolder inflates one item layout per holder, and Butter Knife binds its views into
 * PhotoViewHolder. onBindViewHolder loads the photo at that position with Glide and wires its two
 * click targets to the optional OnPhotoActionListener. The adapter keeps the caller's list by
 * reference, so later edits to that list are what it reads on the next bind or count.
 */
package com.cyvilor.cmfoodchain.home.adapter;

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

public class PhotoFeedBackAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> photos;
    private OnPhotoActionListener listener;

    public PhotoFeedBackAdapter(Context context, ArrayList<String> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns PhotoViewHolder instances.
        bindPhoto((PhotoFeedBackAdapter.PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPhotoViewHolder(viewGroup, i);
    }

    /**
     * Both callbacks receive the position captured when the row was last bound, and onPhotoClick
     * also receives the adapter's own list object.
     */
    public interface OnPhotoActionListener {

        void onDelete(int position);

        void onPhotoClick(int position, ArrayList<String> photos);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.item_feed_back_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhoto(PhotoViewHolder holder, final int position) {
        String photo = photos.get(position);

        // Center-crop fills the ImageView and trims the overflow instead of leaving empty bands.
        MultiTransformation transformation
                = new MultiTransformation<>(new CenterCrop());

        // the camera icon is loaded as the thumbnail of the photo
        Glide.with(context).load(photo).transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(transformation))
                .thumbnail(Glide.with(context).load(Integer.valueOf(R.drawable.icon_camera)))
                .into(holder.photoIv);
        holder.deletePhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still gets
                // the clicks; with none set, a click does nothing.
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(position, photos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return photos != null ? photos.size() : 0;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_iv)
        ImageView photoIv;
        @BindView(R.id.photo_rl)
        RelativeLayout photoRl;
        @BindView(R.id.delete_photo_iv)
        ImageView deletePhotoIv;
        View rootView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
