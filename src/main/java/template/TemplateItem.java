/*
 * Holds one template as read by Gson. Each annotated field takes the JSON key named in its
 * SerializedName. The class has only the implicit no-argument constructor, so a key missing from
 * the JSON leaves the field's initializer in place. Other fields hold list state for ad entries.
 * Getters and setters pass values through with no checks or conversion.
 */
package template;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * String fields without an initializer, such as Id, Name, ResURL or Json, are null when their key
 * is absent. Type, Quotes, RewardedLock and Language fall back to their defaults instead.
 */
public class TemplateItem implements Serializable {


    @SerializedName("Id")
    private String Id;
    @SerializedName("JsonId")
    private String JsonId;
    @SerializedName("CatId")
    private String CatId;


    @SerializedName("Name")
    private String Name;
    @SerializedName("Description")
    private String Description;
    @SerializedName("Image")
    private String Image;
    @SerializedName("ResURL")
    private String ResURL;



    /**
     * View, share and download counts are kept as strings and start at "0".
     */
    @SerializedName("ItemView")
    private String ItemView = "0";
    @SerializedName("ItemShare")
    private String ItemShare = "0";
    @SerializedName("ItemDownload")
    private String ItemDownload = "0";

    @SerializedName("Json")
    private String Json;
    @SerializedName("Date")
    private String Date;
    @SerializedName("Status")
    private String Status;
    @SerializedName("Tag")
    private String Tag;
    /**
     * Defaults to "999" when the JSON has no Type.
     */
    @SerializedName("Type")
    private String Type="999";
    /**
     * An absent Quotes key reads as an empty string, so testing for no quotes is an isEmpty test,
     * not a null test.
     */
    @SerializedName("Quotes")
    private String Quotes="";
    /**
     * Like Quotes, this defaults to "" when the key is absent and otherwise keeps the JSON's text.
     */
    @SerializedName("RewardedLock")
    private String RewardedLock="";

    /**
     * Read as an int; an absent key leaves 0.
     */
    @SerializedName("VersionCode")
    private int VersionCode=0;

    /**
     * Defaults to "" when the key is absent.
     */
    @SerializedName("Language")
    private String Language = "";

    /**
     * Offer price and percentage are stored as given; for example OfferPrice 500 with
     * OfferPercentage 20 stay 500 and 20, and no discounted price is computed here.
     */
    @SerializedName("OfferPrice")
    private int OfferPrice=0;
    @SerializedName("OfferPercentage")
    private int OfferPercentage=0;


    /**
     * Fields without SerializedName are still mapped by Gson under their own names, so a JSON key
     * isAdItem would set this. By default it is false.
     */
    private boolean isAdItem=false;
    /**
     * An int starting at 0, read and set through getIsAdShown and setIsAdShown.
     */
    private int isAdShown=0;
    /**
     * The NativeAd for an ad entry; null by default.
     */
    private NativeAd nativeAd=null;

    /**
     * A second ad kind, described by localAdImage and localAdUrl, which both start as empty
     * strings.
     */
    private boolean isLocalAdItem=false;
    private String localAdImage="";
    private String localAdUrl="";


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

    public String getCatId() {
        return CatId;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getResURL() {
        return ResURL;
    }

    public void setResURL(String resURL) {
        ResURL = resURL;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getItemView() {
        return ItemView;
    }

    public void setItemView(String itemView) {
        ItemView = itemView;
    }

    public String getItemShare() {
        return ItemShare;
    }

    public void setItemShare(String itemShare) {
        ItemShare = itemShare;
    }

    public String getItemDownload() {
        return ItemDownload;
    }

    public void setItemDownload(String itemDownload) {
        ItemDownload = itemDownload;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getQuotes() {
        return Quotes;
    }

    public void setQuotes(String quotes) {
        Quotes = quotes;
    }

    public String getRewardedLock() {
        return RewardedLock;
    }

    public void setRewardedLock(String rewardedLock) {
        RewardedLock = rewardedLock;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    /**
     * The boolean accessors are named isAdItem/setAdItem and isLocalAdItem/setLocalAdItem; each
     * setter drops the field's "is" prefix.
     */
    public boolean isAdItem() {
        return isAdItem;
    }

    public void setAdItem(boolean adItem) {
        isAdItem = adItem;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public boolean isLocalAdItem() {
        return isLocalAdItem;
    }

    public void setLocalAdItem(boolean localAdItem) {
        isLocalAdItem = localAdItem;
    }

    public String getLocalAdImage() {
        return localAdImage;
    }

    public void setLocalAdImage(String localAdImage) {
        this.localAdImage = localAdImage;
    }

    public String getLocalAdUrl() {
        return localAdUrl;
    }

    public void setLocalAdUrl(String localAdUrl) {
        this.localAdUrl = localAdUrl;
    }

    /**
     * The setters store offer values unchecked, so any int, negative or above 100, is kept as is.
     */
    public void setOfferPrice(int offerPrice) {
        this.OfferPrice = offerPrice;
    }

    public void setOfferPercentage(int offerPercentage) {
        this.OfferPercentage = offerPercentage;
    }

    /** Price of an invitation template in rupees; 0 when it has none. */
    public int getOfferPrice() {
        return OfferPrice;
    }

    /** Discount of the offer price, in whole percent. */
    public int getOfferPercentage() {
        return OfferPercentage;
    }

    public int getIsAdShown() {
        return isAdShown;
    }

    public void setIsAdShown(int isAdShown) {
        this.isAdShown = isAdShown;
    }

}
