package app.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sub-category tags of the category tabs (MyApp.subCategoryData). CategoryFragment shows the
 * tags whose CatId is the open tab's id.
 */
public class SubCategoryData implements Serializable {

	@SerializedName("CatTags")
	private ArrayList<CatTag> catTags;

	public ArrayList<CatTag> getCatTags() {
		return catTags;
	}
}
