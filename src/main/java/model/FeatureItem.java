package model;

/**
 * One benefit row of the subscription screen: its text and the drawable id of its icon.
 */
public class FeatureItem {
    private String title;
    private int icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
