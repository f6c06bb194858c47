package video.videoly.invitation.model;

import com.google.gson.annotations.SerializedName;

/**
 * One add-on of an invitation template (from the template's JSON): a name, a price and a key.
 * A price of -1 is looked up by key in MyApp's PriceCalculator, 0 is free. The key "main" is the
 * invitation itself, already in the template's price. Add-ons marked default start selected.
 */
public class AddonItem {
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private int price;
    @SerializedName("key")
    private String key;
    @SerializedName("default")
    private boolean isDefault;

    private transient boolean selected;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
