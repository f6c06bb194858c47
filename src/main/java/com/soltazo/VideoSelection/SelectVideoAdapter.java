/*
 * Shows video thumbnails in a grid or list, and opens VideoCropActivity for the video that is
 * tapped. Two lists work together: videoData keeps every item, and videoDataArrayList holds the
 * items currently shown. filter rebuilds the shown list from the full one. getCount, getItem,
 * getView and the click handler all index into the shown list. The module id read from MyApp at
 * click time is passed on as the ModuleId extra.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

import video.videoly.R;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SelectVideoAdapter extends BaseAdapter {
	/**
	 * The full set, filled once in the constructor and only read afterwards by filter.
	 */
	ArrayList<VideoData> videoData = new ArrayList<VideoData>();
	/**
	 * The visible subset, which filter clears and refills.
	 */
	ArrayList<VideoData> videoDataArrayList = new ArrayList<VideoData>();
	private LayoutInflater layoutInflater;
	ImageLoader imageLoader; 
	public final Context context;

	public SelectVideoAdapter(Context context, ArrayList<VideoData> videoData, 
			ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each list gets its own copy of the element references, so clearing the shown list leaves
		// the full list and the caller's list untouched.
		this.videoDataArrayList.addAll(videoData);
        this.videoData.addAll(videoData);
	}

	@Override
	public int getCount() {
		return videoDataArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoDataArrayList.get(position);
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row view is inflated only when no recycled view is offered. Otherwise the holder
		// stored in its tag is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_video, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_preview);
			convertView.setTag(holder);
		} else { 
			holder = (ViewHolder) convertView.getTag();
		}  
		// Loads the thumbnail from the item's Uri string with memory and disk caching.
		// resetViewBeforeLoading and the black stub clear a recycled row, so it does not keep the
		// previous item's picture while the new one loads.
		imageLoader.displayImage(videoDataArrayList.get(position).VideoUri.toString(), holder.imageView,
				new DisplayImageOptions.Builder().showImageForEmptyUri(0).cacheInMemory(true)
						.showStubImage(R.color.black).cacheOnDisk(true).resetViewBeforeLoading(true)
						.bitmapConfig(Bitmap.Config.ARGB_8888).delayBeforeLoading(100)
						.displayer(new SimpleBitmapDisplayer()).build());


		// A new listener is attached on every bind. It captures position and looks up the item in
		// the shown list only when the row is clicked.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Every branch builds the same intent and differs only in the ModuleId extra,
				// which equals the id being checked. Ids outside 1–5 make the click do nothing.
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
				// VideoCropActivity in the task.
				if (MyApp.getInstance().moduleId == 1) {
					
					Intent intent= new android.content.Intent(context, VideoCropActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      intent.putExtra("path", videoDataArrayList.get(position).videoPath);
				      intent.putExtra("ModuleId", 1);
				      safeStartActivity(context, intent);
					 

				} else if (MyApp.getInstance().moduleId == 2) {
					Intent intent= new android.content.Intent(context, VideoCropActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      intent.putExtra("path", videoDataArrayList.get(position).videoPath);
				      intent.putExtra("ModuleId", 2);
				      safeStartActivity(context, intent);
				} else if (MyApp.getInstance().moduleId == 3) {
					Intent intent= new android.content.Intent(context, VideoCropActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      intent.putExtra("path", videoDataArrayList.get(position).videoPath);
				      intent.putExtra("ModuleId", 3);
				      safeStartActivity(context, intent);
				} else if (MyApp.getInstance().moduleId == 4) {
					Intent intent= new android.content.Intent(context, VideoCropActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      intent.putExtra("path", videoDataArrayList.get(position).videoPath);
				      intent.putExtra("ModuleId", 4);
				      safeStartActivity(context, intent);
				} else if (MyApp.getInstance().moduleId == 5) {
					Intent intent= new android.content.Intent(context, VideoCropActivity.class);
				      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      intent.putExtra("path", videoDataArrayList.get(position).videoPath);
				      intent.putExtra("ModuleId", 5);
				      safeStartActivity(context, intent);

				}

			}
		});

		return convertView;

	}
	
	private class ViewHolder {
		ImageView imageView;
	}

	public void filter(String charText) {
		// Both the query and the names are lower-cased with the default locale, so matching is a
		// case-insensitive substring test. For example, "cat" matches "My_CAT.mp4". A null query
		// throws here.
		charText = charText.toLowerCase(Locale.getDefault());
		videoDataArrayList.clear();
		// An empty query restores every item.
		if (charText.length() == 0) {
			videoDataArrayList.addAll(videoData);
		} else {
			// The loop variable has the same name as the field. Inside the loop, videoData means
			// the current element, while the collection being iterated is the full field list.
			for (VideoData videoData : videoData) { 
				if (videoData.videoName.toLowerCase(Locale.getDefault())
						.contains(charText)) { 
					videoDataArrayList.add(videoData);
				}
			}
		}
		// Refreshes the view so it shows the rebuilt list.
		notifyDataSetChanged();
	}

	 /**
	  * Logs the call through the imported Logger and returns without action when the intent is
	  * null. Otherwise it starts the activity from the context given to it, which is the adapter's
	  * constructor context.
	  */
	 static void safeStartActivity(Context context, Intent intent){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if(intent == null){return;}

		  context.startActivity(intent);
		}
}
