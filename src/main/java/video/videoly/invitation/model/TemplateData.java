package video.videoly.invitation.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON of an invitation template: its pages (file names in the template's folder, or full
 * URLs; ".mp4" ones are videos) and the add-ons that can be ordered with it.
 */
public class TemplateData {
    @SerializedName("pages")
    private List<String> pages;
    @SerializedName("addons")
    private List<AddonItem> addons;

    public List<String> getPages() {
        return pages;
    }

    public List<AddonItem> getAddons() {
        return addons;
    }
}
