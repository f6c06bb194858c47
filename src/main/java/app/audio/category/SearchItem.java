/*
 * Plain data row for search and home listings, plus a static lookup that maps a category key to
 * its display title. Only title, category, description, type and thumbnail have getters. The other
 * fields are set but never read here. New rows default to the Category type, an empty description,
 * index 0 and page 1.
 */
package app.audio.category;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchItem {

    private String thumbnail;
    private String title;
    private String category;
    private String query;
    private String description = "";
    private String subtitle;
    private ItemType type = ItemType.Category;
    private int index = 0;
    private String previewUrl;
    private String albumId;
    private String artist;
    private String album;
    private int position;
    private int pageNumber = 1;
    private String genre;
    private int totalCount;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setAlbumId(String alId) {
        this.albumId = alId;
    }

    public void setPreviewUrl(String url) {
        this.previewUrl = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public enum ItemType {
        Home,
        Category,
        Camera
    }

    /**
     * Scans rows in list order and returns the title of the first Category-type row whose category
     * equals the key, or an empty string when none match. Rows of other types are skipped before
     * their category is read, so they may hold a null category. A Category row with a null
     * category, or a null list, throws inside the try. The exception is printed and the empty
     * string is returned.
     */
    public static String findCategoryName(ArrayList<SearchItem> homePageItems, String category) {
        String result = "";
        try {
            for (SearchItem row: homePageItems) {
                if (row.getType() == ItemType.Category && row.getCategory().equals(category)) {
                    result = row.getTitle();
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public ItemType getType() {
        return type;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
