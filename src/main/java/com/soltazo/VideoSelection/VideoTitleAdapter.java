/*
 * Lists title strings for a selection strip. The adapter holds the caller's list by reference and
 * inflates a fresh row on every getView call. When VideoCropActivity.selectedBitrateIndex is not
 * -1, the row at that index slides up 40 pixels over 100 ms each time it is bound.
 */
package com.soltazo.VideoSelection;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltazo.audiocutter.util.FileUtils;
import app.res.LayoutIds;
import app.res.ResourceIds;

import java.util.ArrayList;

public class VideoTitleAdapter extends BaseAdapter {
    Context context;
    /**
     * A raw list held by reference, so changes to the caller's list change the count here
     * directly. getView casts each element to CharSequence, so any other element type throws
     * ClassCastException.
     */
    ArrayList titles;
    private final LayoutInflater inflater;
    public VideoTitleAdapter(Context context, ArrayList titles) {
        this.context = context;
        this.titles = titles;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused. Each call builds a new row and holder, and the tag is read
        // straight back.
        View gridview = inflater.inflate(LayoutIds.itemVideoTitle,
                null);
        TitleViewHolder holder = new TitleViewHolder();
        holder.title = (TextView) gridview.findViewById(ResourceIds.titleText);
        holder.thumbnail = (ImageView) gridview.findViewById(ResourceIds.thumbnailImage);
        holder.container = (FrameLayout) gridview.findViewById(ResourceIds.titleContainer);
        gridview.setTag(holder);
        TitleViewHolder holder1 = (TitleViewHolder) gridview.getTag();
        holder1.title.setText((CharSequence) titles.get(position));


        // Lift the selected item.
        if (VideoCropActivity.selectedBitrateIndex != -1) {
            if (position == VideoCropActivity.selectedBitrateIndex) {
                // A freshly inflated row starts with translationY 0, so this check passes for the
                // selected row every time. The animation therefore replays from 0 to -40 on each
                // bind.
                if (gridview.getTranslationY() != -40f) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(gridview, "translationY", -40f);
                    animator.setDuration(100);
                    animator.start();
                }
            }
        }

        int factoryMode = FileUtils.Title_index;

        return gridview;
    }

    /**
     * Holds the row's subviews. Only title is written in getView.
     */
    private class TitleViewHolder {
        TextView title;
        ImageView thumbnail;
        FrameLayout container;
    }
}
