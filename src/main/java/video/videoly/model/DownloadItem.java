/*
 * Mutable record describing one file to fetch: base URL, source URL, name, a model flag and the
 * target path, all set at once by the constructor and readable or replaceable through getters and
 * setters.
 */
package video.videoly.model;

public class DownloadItem {
    private String sourceurl;
    private String baseurl;
    private String name;
    private Boolean isModel;
    private String targetPath;


    /**
     * baseUrl comes before sourceurl here; both are Strings, so swapping them still compiles.
     */
    public DownloadItem(String baseUrl, String sourceurl, String name, Boolean isModel, String targetPath) {
        this.baseurl = baseUrl;
        this.sourceurl = sourceurl;
        this.name = name;
        this.isModel = isModel;
        this.targetPath = targetPath;
    }

    public String getSourceUrl() {
        return sourceurl;
    }

    public void setSourceUrl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed flag; unboxing a null value into a boolean throws NullPointerException.
     */
    public Boolean getModel() {
        return isModel;
    }

    public void setModel(Boolean model) {
        isModel = model;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }
}
