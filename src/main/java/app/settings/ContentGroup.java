/*
 * Wraps one content-group JSON object and reads its group-level text fields, an optional nested ad
 * config and the GType string, which it maps to a ContentType constant. Its "items" array can be
 * decoded as feed, store or media entries; the caller picks the getter, and each getter decodes
 * the same array into a different wrapper type. Failures are logged and give empty strings, a null
 * ad config, empty lists or NONE rather than an exception.
 */
package app.settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class ContentGroup extends JSONObject {
	/**
	 * These type names must stay final and be set from literals, because getContentType uses them
	 * as switch case labels, which require compile-time constants.
	 */
	final String templatesType="Templates";
	final String slideshowType="Slideshow";
	final String statusType="Status";
	final String hashTagType="HashTag";

	final String calenderType="Calender";
	final String imageListType="ImageList";
	final String wallpaperType="Wallpaper";
	final String quotesType="Quotes";
	final String toolsTagType="ToolsTag";
	final String vTemplatesType="VTemplates";
	final String gridType="Grid";
	final String nativeType="Native";
	final String inAppBannerType="InAppBanner";
	final String bigImageListType="BigImageList";
	final String fullScreenImageType="FullScreenImage";

	public ContentGroup(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getGroupDescription() {
		String title="";
		try {
			title=getString("GDes");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	public String getGroupSearchCode() {
		String sc="";
		try {
			sc=getString("GSearchCode");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return sc;
	}
	public String getPage() {
		String title="";
		try {
			title=getString("Page");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	public String getGroupIcon() {
		String icon="";
		try {
			icon=getString("GIcon");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return icon;
	}
	public String getGroupName() {
		String name="";
		try {
			name=getString("GName");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return name;
	}
	public AdConfig getAds() {
		AdConfig adConfig=null;
		try {
			// When "ads" is absent, the empty string reaches the AdConfig constructor and its JSON
			// parse fails, so the method logs and returns null; callers must check for null.
			String adObj=has("ads")?getString("ads"):"";
			adConfig=new AdConfig(adObj);
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return adConfig;
	}
	public ArrayList getFeedItems(){
		ArrayList list=new ArrayList();
		try {
			// Re-parses this object's own text before reading "items", then serialises each
			// element and parses it again into a ContentItem. If an element fails, the items added
			// before it are kept and the rest dropped.
			JSONObject jobj=new JSONObject(toString());
			JSONArray currentArray=jobj.getJSONArray("items");
			if(currentArray.length()>0){
				list=new ArrayList();
				for(int j=0;j<currentArray.length();j++){
					ContentItem content=new ContentItem(currentArray.getJSONObject(j).toString());
					list.add(content);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return list;
	}
	public ArrayList getStoreItems(){
		ArrayList list=new ArrayList();
		try {
			// Same decoding as getFeedItems, but it builds StoreItem wrappers.
			JSONObject jobj=new JSONObject(toString());
			JSONArray currentArray=jobj.getJSONArray("items");
			if(currentArray.length()>0){
				list=new ArrayList();
				for(int j=0;j<currentArray.length();j++){
					StoreItem content=new StoreItem(currentArray.getJSONObject(j).toString());
					list.add(content);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return list;
	}
	public ArrayList getMediaItems(){
		ArrayList list=new ArrayList();
		try {
			// Same decoding with MediaItem wrappers; an absent or empty items array gives an empty
			// list.
			JSONObject jobj=new JSONObject(toString());
			JSONArray currentArray=jobj.getJSONArray("items");
			if(currentArray.length()>0){
				list=new ArrayList();
				for(int j=0;j<currentArray.length();j++){
					MediaItem content=new MediaItem(currentArray.getJSONObject(j).toString());
					list.add(content);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return list;
	}
	/**
	 * getContentType yields only NONE and the fifteen constants that have a matching type string;
	 * FEEDBACK, SEARCH, GAME_POPULAR and GAME_NEW are never returned by it.
	 */
	public enum ContentType{
		TEMPLATES,
		HASHTAG,
		SLIDER,
		CALENDER,
		FEEDBACK,
		STATUS,
		NONE,
		IMAGELIST,
		SEARCH,
		WALLPAPER,
		QUOTES,
		TOOLSTAG,
		VTEMPLATES,
		GRID,
		GAME_POPULAR,
		GAME_NEW,
		NATIVE,
		INAPPBANNER,
		BIGIMAGELIST,
		FULLSCREENIMAGE,
	}
	
	public ContentType getContentType() {
		ContentType ct=ContentType.NONE;
		try {
			// Matching is exact and case-sensitive. "Slideshow" gives SLIDER, while "slideshow" or
			// an unknown value falls to default and gives NONE; a missing GType throws, is logged
			// and also leaves NONE.
			String val=getString("GType");
			switch (val) {
				case slideshowType:
					ct=ContentType.SLIDER;
					break;

				case templatesType:
					ct=ContentType.TEMPLATES;

					break;

				case statusType:
					ct=ContentType.STATUS;

					break;
				case hashTagType:
					ct=ContentType.HASHTAG;
					break;
				case calenderType:
					ct=ContentType.CALENDER;

					break;
				case imageListType:
					ct=ContentType.IMAGELIST;

					break;
				case wallpaperType:
					ct=ContentType.WALLPAPER;

					break;
				case quotesType:
					ct=ContentType.QUOTES;

					break;
				case toolsTagType:
					ct= ContentType.TOOLSTAG;

					break;
				case vTemplatesType:
					ct= ContentType.VTEMPLATES;

					break;
				case gridType:
					ct=ContentType.GRID;

					break;
				case nativeType:
					ct=ContentType.NATIVE;

					break;
				case inAppBannerType:
					ct=ContentType.INAPPBANNER;

					break;
				case bigImageListType:
					ct=ContentType.BIGIMAGELIST;

					break;
				case fullScreenImageType:
					ct=ContentType.FULLSCREENIMAGE;
					break;
				default:
					ct=ContentType.NONE;
					break;
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return ct;
	}
}
