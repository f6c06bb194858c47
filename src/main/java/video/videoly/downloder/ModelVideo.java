/*
 * Mutable data holder for one video, filled through setters and read by Downloader. The sample
 * flag decides which URL a task fetches, whether the T or S key prefix is used and which file
 * factory creates the target; videoId forms the map key and, when numeric, the notification id.
 * fileSize seeds a task's expected total until the response reports one. The remaining properties
 * are plain strings with no checks.
 */
package video.videoly.downloder;

public class ModelVideo {

    /**
     * Must be set before a model is queued or compared, since Downloader calls equals on it.
     */
    private String videoId;
    private String videoUrl;
    private String SampleVideoURL;
    /**
     * False means videoUrl is fetched; true means SampleVideoURL is fetched.
     */
    private boolean isSampleVideoDownalod;
    /**
     * Zero unless set.
     */
    private long fileSize;
    private String resUrl;

    private String Id;
    private String Name;
    private String View;
    private String Download;
    private String Status;
    private String Type;

    private String Json;
    private String Share;
    private String Quotes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getView() {
        return View;
    }

    public void setView(String view) {
        View = view;
    }

    public String getDownload() {
        return Download;
    }

    public void setDownload(String download) {
        Download = download;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSampleVideoURL() {
        return SampleVideoURL;
    }

    public void setSampleVideoURL(String sampleVideoURL) {
        SampleVideoURL = sampleVideoURL;
    }

    public boolean isSampleVideoDownalod() {
        return isSampleVideoDownalod;
    }

    public void setSampleVideoDownalod(boolean sampleVideoDownalod) {
        isSampleVideoDownalod = sampleVideoDownalod;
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

    public String getQuotes() {
        return Quotes;
    }

    public void setQuotes(String quotes) {
        Quotes = quotes;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
