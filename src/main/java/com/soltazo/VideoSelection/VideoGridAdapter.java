/*
 * Backs a grid of video thumbnails. The constructor copies the given items into two lists, and
 * every count, lookup and bind reads the filtered one. getView binds each cell's thumbnail through
 * the supplied image loader, using memory and disk caching and a placeholder color. A tap reads
 * the shared moduleId from MyApp at that moment. For values 1 to 5 it opens VideoCropActivity with
 * the item's path and the matching ModuleId extra.
 */
package com.soltazo.VideoSelection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import display.ThumbnailDisplayer;
import app.display.DisplayOptions;
import app.display.ImageLoader;
import app.audio.res.ColorRes;
import app.audio.res.LayoutIds;
import app.audio.res.ResourceIds;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class VideoGridAdapter extends BaseAdapter {

    public final Context context;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Filled with the same items as filteredItems in the constructor. No method here reads it.
     */
    ArrayList<VideoItem> allItems = new ArrayList<>();
    /**
     * Decides getCount, getItem and which item each position binds to.
     */
    ArrayList<VideoItem> filteredItems = new ArrayList<>();

    public VideoGridAdapter(Context context, ArrayList<VideoItem> allItems, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // addAll copies the references into the adapter's own lists, so later adds or removes on
        // the caller's list leave this adapter's count and positions unchanged.
        this.filteredItems.addAll(allItems);
        this.allItems.addAll(allItems);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids only stay meaningful while filteredItems keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridview;

        // Only a new cell inflates the layout and looks up the ImageView. A recycled cell already
        // carries its holder in the tag, which is read below for both cases.
        if (convertView == null) {

            gridview = inflater.inflate(LayoutIds.itemVideoGrid, null);
            ThumbnailViewHolder holder = new ThumbnailViewHolder();
            holder.thumbnail = (ImageView) gridview.findViewById(ResourceIds.gridThumbnail);
            gridview.setTag(holder);
        } else {
            gridview = convertView;
        }

        ThumbnailViewHolder holder = (ThumbnailViewHolder) gridview.getTag();

        // A recycled cell passes the same ImageView again with the new position's URI. The
        // placeholder color shows until the image arrives, and EXIF orientation is applied before
        // a 100 ms fade through ThumbnailDisplayer.
        imageLoader.displayImage(filteredItems.get(position).uri.toString(), holder.thumbnail,  new DisplayOptions.Builder()
                    .loadingDelay(0).cacheInMemory(true).placeholder(ColorRes.placeholder)
                    .cacheOnDisk(true).considerExif(true).bitmapConfig(Bitmap.Config.ARGB_8888).fadeDuration(100)
                    .displayer(new ThumbnailDisplayer()).build());

        // A new listener replaces the old one on every bind. The listener captures the current
        // position, so a recycled cell opens the item it now shows.
        gridview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The shared moduleId is read at tap time. Each value from 1 to 5 sends the
                    // same path and repeats that value as the ModuleId extra, so moduleId 3 sends
                    // ModuleId 3. Any other value, such as 0, makes the tap do nothing.
                    if (MyApp.getInstance().moduleId == 1) {
                        Intent intent = new Intent(context, VideoCropActivity.class);
                        // With CLEAR_TOP, if VideoCropActivity is already in the task, the
                        // activities above it are closed instead of a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", filteredItems.get(position).path);
                        intent.putExtra("ModuleId", 1);
                        context.startActivity(intent);
                    } else if (MyApp.getInstance().moduleId == 2){
                        Intent intent = new Intent(context, VideoCropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", filteredItems.get(position).path);
                        intent.putExtra("ModuleId", 2);
                        context.startActivity(intent);
                    } else if (MyApp.getInstance().moduleId == 3){
                        Intent intent = new Intent(context, VideoCropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", filteredItems.get(position).path);
                        intent.putExtra("ModuleId", 3);
                        context.startActivity(intent);
                    }else if (MyApp.getInstance().moduleId == 4){
                        Intent intent = new Intent(context, VideoCropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", filteredItems.get(position).path);
                        intent.putExtra("ModuleId", 4);
                        context.startActivity(intent);
                    }else if (MyApp.getInstance().moduleId == 5){
                        Intent intent = new Intent(context, VideoCropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", filteredItems.get(position).path);
                        intent.putExtra("ModuleId", 5);
                        context.startActivity(intent);
                }
            }
        });


        return gridview;
    }

    /**
     * Caches the thumbnail view on the cell's tag so recycled cells skip findViewById.
     */
    private class ThumbnailViewHolder {
        ImageView thumbnail;
    }

}
