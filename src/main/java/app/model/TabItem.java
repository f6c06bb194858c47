/*
 * Holds one tab of the category pager, filled through setters. CategoryPagerAdapter reads kind to
 * choose the page's fragment and reads name for the page title. cachedData starts as an empty
 * string rather than null, so a reader can test for a missing cached list without a null check.
 */
package app.model;

/**
 * One tab of the category pager: the Home (Explore) tab or a category with its server fields.
 * cachedData keeps the last page list loaded for the category.
 */
public class TabItem {

    /**
     * Home picks HomeFragment in CategoryPagerAdapter. Category, and a kind that was never set
     * (null), pick CategoryFragment.
     */
    public enum TabKind {Home, Category}

    private String id;
    private String name;
    private String icon;
    private String image;
    private String link;
    private String style;
    private String color;
    private String order;
    private String description;
    private String badge;
    private int title;
    private int position;
    private TabKind kind;
    /**
     * Stays empty until setCachedData stores a loaded page list; passing null to that setter
     * replaces the empty default.
     */
    private String cachedData = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TabKind getKind() {
        return kind;
    }

    public void setKind(TabKind kind) {
        this.kind = kind;
    }

    public String getCachedData() {
        return cachedData;
    }

    public void setCachedData(String cachedData) {
        this.cachedData = cachedData;
    }
}
