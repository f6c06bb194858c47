/*
 * Shows a list of strings in an AdapterView, one row per entry, with the string as the row's text.
 * The selected row is read from the static VideoCropActivity.selectedBitrateIndex each time a row
 * is built, and that row is animated upward by 40 pixels. A value of -1 means no row is selected.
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

import java.util.ArrayList;

import video.videoly.R;

public class FontListAdapter extends BaseAdapter {

	ArrayList<String> items;
	Context context = null;
	private final LayoutInflater inflater;

	/**
	 * The caller's list object itself is kept, so later changes to it appear once the adapter is
	 * told the data changed.
	 */
	public FontListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Item ids are the positions, so an id stays valid only while the list order does.
		return pos;
	}

	public View getView(final int pos, View res1, ViewGroup parent) {
		// A new row is inflated on every call and res1 is ignored, so the holder is created, set
		// as the tag and read back at once.
		View res = inflater.inflate(R.layout.videotomp3_fontlistitem, null);
		ViewHolder view = new ViewHolder();
		view.textView = (TextView) res.findViewById(R.id.Text);
		view.selectedImage = (ImageView) res.findViewById(R.id.selected);
		view.itemView = (FrameLayout) res.findViewById(R.id.font_item_view); 
		res.setTag(view);
		ViewHolder holder = (ViewHolder) res.getTag();
		holder.textView.setText((CharSequence) items.get(pos));
		// Lift the currently selected item.
		if (VideoCropActivity.selectedBitrateIndex != -1 && pos == VideoCropActivity.selectedBitrateIndex) {
			// The -40 check avoids restarting the 100 ms animation on a view that is already
			// lifted.
			if (res.getTranslationY() != -40) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(res, "translationY", -40f);
				animator.setDuration(100);
				animator.start();
			}
		}
		if (FileUtils.Bitrate == pos) { 
		}
		return res;
	}

	private class ViewHolder {
		TextView textView;
		ImageView selectedImage;
		FrameLayout itemView; 
		 
	}

	public void UnSelected() {
	}
}
