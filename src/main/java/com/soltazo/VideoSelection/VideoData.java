/*
 * Plain holder for one video's display name, content Uri, file path and duration text. The
 * adapters read its public fields directly.
 */
package com.soltazo.VideoSelection;

import android.net.Uri;

public class VideoData {

	public String videoName;
	public  Uri VideoUri;
	public  String videoPath;
	public  String Duration;
	public  long videoId;
 
	public VideoData(String videoName, Uri vid_uri, String video_data, String duration) {
		this.videoName=videoName;
		this.VideoUri = vid_uri;
		this.videoPath = video_data;
		this.Duration = duration;
	}

	/**
	 * Leaves Duration null, and videoId stays 0 because neither constructor sets it.
	 */
	public VideoData(String videoName, Uri vid_uri, String video_data) {
		this.videoName=videoName;
		this.VideoUri = vid_uri;
		this.videoPath = video_data;
	}
}
