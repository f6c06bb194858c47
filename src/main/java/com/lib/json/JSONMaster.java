/*
 * Plain holder for a JSON name and five base-URL strings; it does no parsing or checking, and each
 * field stays null until its setter runs.
 */
package com.lib.json;

/**
 * @Description JSONMaster.java class is that hold a single json .
 */
public class JSONMaster
{
	private String JsonName;
	private String JsonBaseUrl;
	/**
	 * Kept apart from JsonBaseUrl with its own getter and setter, so setting one never changes the
	 * other.
	 */
	private String JsonBaseUrl1;
	private String AudioBaseUrl;
	private String ImageBaseUrl;
	private String ModelBaseUrl;
	
	public String getJsonName() {
		return JsonName;
	}
	public void setJsonName(String jsonName) {
		JsonName = jsonName;
	}
	public String getJsonBaseUrl() {
		return JsonBaseUrl;
	}
	
	public String getJsonBaseUrl1() {
		return JsonBaseUrl1;
	}
	public void setJsonBaseUrl(String jsonBaseUrl) {
		JsonBaseUrl = jsonBaseUrl;
	}
	public void setJsonBaseUrl1(String jsonBaseUrl1) {
		JsonBaseUrl1 = jsonBaseUrl1;
	}
	public String getAudioBaseUrl() {
		return AudioBaseUrl;
	}
	public void setAudioBaseUrl(String audioBaseUrl) {
		AudioBaseUrl = audioBaseUrl;
	}
	public String getImageBaseUrl() {
		return ImageBaseUrl;
	}
	public void setImageBaseUrl(String imageBaseUrl) {
		ImageBaseUrl = imageBaseUrl;
	}
	public String getModelBaseUrl() {
		return ModelBaseUrl;
	}
	public void setModelBaseUrl(String modelBaseUrl) {
		ModelBaseUrl = modelBaseUrl;
	}
	
	
}
