/*
 * Mutable holder for one ad unit's cache settings: the unit id, the format, how many ads to keep
 * queued and the load interval.
 */
package video.videoly.videolycommonad.videolyadservices;

public class AdCacheJsonModel {

    private String adUnitId, format;
    /**
     * Defaults hold until a setter runs: a queue of 1 and an interval of 15 * 60 = 900. These
     * match the fallbacks JsonAdPrasingModel uses when queueSize or loadInterval is missing.
     */
    private int queueSize = 1, loadInterval = 15 * 60;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getLoadInterval() {
        return loadInterval;
    }

    public void setLoadInterval(int loadInterval) {
        this.loadInterval = loadInterval;
    }
}
