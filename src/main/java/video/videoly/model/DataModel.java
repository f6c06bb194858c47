/*
 * Plain holder pairing a name with an integer icon and a title flag.
 */
package video.videoly.model;

public class DataModel {
    public int icon;

    public String name;

    public boolean isTitle= false;
    public DataModel(String name, int icon, boolean isTitle) {
        this.icon = icon;
        this.name = name;
        this.isTitle = isTitle;
    }
}
