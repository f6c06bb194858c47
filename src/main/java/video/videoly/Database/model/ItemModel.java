/*
 * Holds one item record: a numeric Sr_id, a string Id, display and resource names, counters, tag,
 * type, raw JSON text and a share value. Every setter stores its argument as given, with no
 * validation.
 */
package video.videoly.Database.model;

public class ItemModel {
    /**
     * Sr_id and the string Id are independent fields with their own setters, and nothing ties one
     * to the other.
     */
    private int Sr_id;
    /**
     * Views, Downloads and Favorites are strings rather than numbers, so any arithmetic on them
     * needs parsing first; Json is stored as plain text and never parsed here.
     */
    private String Name, Id, Resname, Views, Downloads, Favorites,Tag,Type,Json,Share;

    public int getSr_id() {
        return Sr_id;
    }

    public void setSr_id(int sr_id) {
        Sr_id = sr_id;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getResname() {
        return Resname;
    }

    public void setResname(String resname) {
        Resname = resname;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public String getDownloads() {
        return Downloads;
    }

    public void setDownloads(String downloads) {
        Downloads = downloads;
    }

    public String getFavorites() {
        return Favorites;
    }

    public void setFavorites(String favorites) {
        Favorites = favorites;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getShare() {
        return Share;
    }

    public void setShare(String share) {
        Share = share;
    }
}
