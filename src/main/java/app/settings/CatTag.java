/*
 * Plain Serializable holder for a category id, name and hash tag; the SerializedName annotations
 * let Gson map the JSON keys CatId, Name and HashTag onto the lower-case fields.
 */
package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatTag implements Serializable {

	@SerializedName("CatId")
	private String catId;
	@SerializedName("Name")
	private String name;

	@SerializedName("HashTag")
	private String hashTag;

	public String getCatId() {
		return catId;
	}

	public String getHashTag() {
		return hashTag;
	}

	public String getName() {
		return name;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}

	public void setName(String name) {
		this.name = name;
	}
}
