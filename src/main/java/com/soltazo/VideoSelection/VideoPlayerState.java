/*
 * Mutable record of a player's file name, message text, current time and a start/stop range.
 * getDuration and isValid are computed from start and stop, and reset zeroes only those two
 * fields.
 */
package com.soltazo.VideoSelection;

public class VideoPlayerState {

	private String filename;
	private String messageText;
	private int currentTime = 0;
	private int start = 0;
	private int stop = 0;

	public  String getMessageText() { 
		return messageText;
	}

	public  void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public  String getFilename() {
		return filename;
	}

	public  void setFilename(String filename) {
		this.filename = filename;
	}

	public  int getStart() {
		return start;
	}

	public  void setStart(int start) {
		this.start = start;
	}

	public  int getStop() {
		return stop;
	}

	public  void setStop(int stop) {
		this.stop = stop;
	}

	public  void reset() {
		// currentTime, filename and messageText keep their values.
		this.stop = this.start = 0;
	}

	public  int getDuration() {
		// Gives a negative result when stop lies before start. For example, start 5000 and stop
		// 3000 give -2000, so callers should check isValid first.
		return stop - start;
	}

	public  int getCurrentTime() {
		return currentTime;
	}

	public  void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public  boolean isValid() {
		// Equal endpoints count as invalid, so a range of zero length fails this check.
		return stop > start;
	}
}
