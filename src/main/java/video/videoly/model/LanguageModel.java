/*
 * Mutable record for one language option: two names, an integer flag and a selection state, all
 * read and written through plain getters and setters.
 */
package video.videoly.model;

public class LanguageModel {

    /**
     * Both names start as "" so their getters return an empty string until set.
     */
    private String Name = "";
    private String LName = "";
    private int IsLanguageInApp;
    private boolean IsSelected;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public int getIsLanguageInApp() {
        return IsLanguageInApp;
    }

    public void setIsLanguageInApp(int isLanguageInApp) {
        IsLanguageInApp = isLanguageInApp;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
