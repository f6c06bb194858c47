/*
 * Mutable record for one category-list entry: identifiers, display name, image and description
 * strings, JSON payloads, priority and paging values, plus a PageType and an integer category
 * type. Most members are plain getters and setters with no checks. The one piece of logic,
 * getCategoriesFromId, scans a list of these records to map a category id to its display name. New
 * instances start as PageType.Category with CategoryType CATEGORY_ORIGINAL, PageNo 0 and ItemJson
 * "", while the other String fields start as null.
 */
package video.videoly.model;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryModel {

    private String BaseUrl;
    private String CategoryName;
    private String JSON;
    private int PriorityPlus;
    /**
     * Starts as "" rather than null, so callers reading it before any set get an empty string.
     */
    private String ItemJson = "";
    private String LargeImg;
    private String SmallImg;
    private String Description;
    private String Priority;
    private String Date;
    private String JsonId;
    private String Id;
    private int MainCatPos;
    /**
     * Holds one of the CATEGORY_* constants below; the setter accepts any int without checking.
     */
    private int CategoryType = CATEGORY_ORIGINAL;
    private int PageNo = 0;

    private PageType pageType = PageType.Category;

    /**
     * Only entries marked Category are matched by getCategoriesFromId; Home and Camera entries are
     * skipped.
     */
    public enum PageType {Home,Category,Camera};

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public static final int CATEGORY_ORIGINAL = 1;
    public static final int CATEGORY_CALENDER = 2;
    public static final int CATEGORY_PHONESTORAGE = 3;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getJsonId() {
        return JsonId;
    }

    public void setJsonId(String jsonId) {
        JsonId = jsonId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getJSON() {
        return JSON;
    }

    public void setJSON(String JSON) {
        this.JSON = JSON;
    }

    public String getLargeImg() {
        return LargeImg;
    }

    public void setLargeImg(String largeImg) {
        LargeImg = largeImg;
    }

    public String getSmallImg() {
        return SmallImg;
    }

    public void setSmallImg(String smallImg) {
        SmallImg = smallImg;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getMainCatPos() {
        return MainCatPos;
    }

    public void setMainCatPos(int mainCatPos) {
        MainCatPos = mainCatPos;
    }

    public int getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(int categoryType) {
        this.CategoryType = categoryType;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public int getPriorityPlus() {
        return PriorityPlus;
    }

    public void setPriorityPlus(int priorityPlus) {
        PriorityPlus = priorityPlus;
    }

    public String getItemJson() {
        return ItemJson;
    }

    public void setItemJson(String itemJson) {
        ItemJson = itemJson;
    }

    /**
     * Linear scan that returns the name of the first Category-type entry whose id equals catId, or
     * "" when none matches. For example, entries with ids "5" (Home) and "5" (Category, name
     * "Love") give "Love" for catId "5", because the Home entry is skipped.
     */
    public static String getCategoriesFromId(ArrayList<CategoryModel> categoryModelArrayList, String catId) {
        String result = "";
        try {
            for (CategoryModel categoryModel : categoryModelArrayList) {
                if(categoryModel.getPageType() == PageType.Category){
                    // A null catId never matches, since equals(null) is false; a null id stored on
                    // an entry throws instead.
                    if (categoryModel.getId().equals(catId)) {
                        result = categoryModel.getCategoryName();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }
}
