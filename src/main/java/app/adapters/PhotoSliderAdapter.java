/*
 * Feeds an image slider with one slide per entry of the caller's photo list. Each slide is
 * inflated through view binding, and Glide loads the entry into the slide's image view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

import video.videoly.databinding.ImageSliderLayoutItemBinding;

/**
 * One slide per photo path. The list is held, not copied, so callers edit it and then call
 * notifyDataSetChanged.
 */
public class PhotoSliderAdapter extends SliderViewAdapter<PhotoSliderAdapter.PhotoHolder> {
    private final Context context;
    /**
     * A raw list, so entries can be of any type; the bind turns each one into text with
     * String.valueOf, and a null entry becomes the text "null".
     */
    private final ArrayList photoPaths;

    public PhotoSliderAdapter(Context context, ArrayList photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent) {
        return new PhotoHolder(ImageSliderLayoutItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Glide receives the entry's string form as its model. Loading into the same image view
        // again replaces any earlier request for this holder.
        Glide.with(context).load(String.valueOf(photoPaths.get(position))).into(holder.binding.ivAutoImageSlider);
    }

    static class PhotoHolder extends SliderViewAdapter.ViewHolder {
        final ImageSliderLayoutItemBinding binding;

        PhotoHolder(ImageSliderLayoutItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
