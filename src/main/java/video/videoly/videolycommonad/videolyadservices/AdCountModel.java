package video.videoly.videolycommonad.videolyadservices;

/**
 * One placement's entry in the stored per-placement show counts (see JsonAdCountModel): when its
 * counting window started and how many ads were shown in it.
 */
public class AdCountModel {
    private long lasttime;
    private int cnt;

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
