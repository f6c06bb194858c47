/*
 * Holds one placement's ad settings from the config, with a default for each limit, and picks
 * which unit id to request. When a unit id list is present, the chosen position is kept per
 * placement name in a static map shared by every instance, so models with the same placement
 * advance together. Without a list, the single unitId is used. getBestUnitId starts from the
 * stored position, or from 0 when order reset is on. hasNextBestUnitId advances the position and
 * getNextBestUnitId reads it, so callers step through the list by calling hasNext and then
 * getNext.
 */
package video.videoly.videolycommonad.videolyadservices;

import com.lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class Videoly_AdModel {
    private boolean isBlock;
    private int maxAdDisplayed = 100;
    private int minAdStepTime = 10;
    private int hourNewUserProtection = 0;
    private int pageStayTimeForAd = 0;
    private int bannerSizeType = 0;
    private String unitId = "";
    private String format;
    private boolean isUnitIdOrderReset;
    private AdPlacement adPlacement;
    private ArrayList<String> unitIdList = null;
    private int queueSize = 1;
    private int loadInterval = 15 * 60;
    /**
     * Keyed by AdPlacement name, it lasts for the life of the process and is never cleared here.
     */
    public static HashMap<String, Integer> mapUnitIdIdx = new HashMap<>();


    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String public_unitId) {
        this.unitId = public_unitId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public int getMaxAdDisplayed() {
        return maxAdDisplayed;
    }

    public void setMaxAdDisplayed(int maxAdDisplayed) {
        this.maxAdDisplayed = maxAdDisplayed;
    }

    public int getMinAdStepTime() {
        return minAdStepTime;
    }

    public void setMinAdStepTime(int minAdStepTime) {
        this.minAdStepTime = minAdStepTime;
    }

    public int getHourNewUserProtection() {
        return hourNewUserProtection;
    }

    public void setHourNewUserProtection(int hourNewUserProtection) {
        this.hourNewUserProtection = hourNewUserProtection;
    }

    public int getPageStayTimeForAd() {
        return pageStayTimeForAd;
    }

    public void setPageStayTimeForAd(int pageStayTimeForAd) {
        this.pageStayTimeForAd = pageStayTimeForAd;
    }


    public ArrayList<String> getUnitIdList() {
        return unitIdList;
    }

    public void setUnitIdList(ArrayList<String> unitIdList) {
        this.unitIdList = unitIdList;
    }

    /**
     * Returns 1 when there is no list, counting the single unitId as one option.
     */
    public int getUnitIdListSize() {
        if (unitIdList != null) {
            return unitIdList.size();
        }
        return 1;
    }


    public String getBestUnitId() {
        try {
            return calculateBestUnitId(false);
        } catch (Exception e) {
            return getUnitId();
        }
    }

    /**
     * With isNext false and order reset on, selection restarts at index 0. A stored index at or
     * past the end of the list wraps to 0, and the corrected index is saved. Example: with a list
     * of 3 and stored index 3, it returns element 0 and stores 0. A null or empty list, or any
     * exception, falls back to unitId.
     */
    private String calculateBestUnitId(boolean isNext) {
        String bestRetVal;
        try {
            int idx = getUnitIdIdx();
            if (!isNext && isUnitIdOrderReset()) {
                idx = 0;
            }
            if (unitIdList != null && unitIdList.size() > 0) {
                if (idx >= unitIdList.size()) {
                    idx = 0;
                }
                setUnitIdIdx(idx);
                bestRetVal = unitIdList.get(idx);
                Logger.logger("checkADConfig unitId : " + bestRetVal + " => " + idx);
            } else {
                bestRetVal = getUnitId();
            }

        } catch (Exception e) {
            bestRetVal = getUnitId();
        }
        return bestRetVal;
    }

    public String getNextBestUnitId() {
        try {
            return calculateBestUnitId(true);
        } catch (Exception e) {
            return getUnitId();
        }
    }

    /**
     * Increments and saves the index before testing it, so each call moves the position even when
     * it returns false. Example: a list of 3 at index 2 stores 3 and returns false, and the next
     * getNextBestUnitId wraps to element 0. With no list the size call throws and false is
     * returned, but the index has already been raised.
     */
    public boolean hasNextBestUnitId() {
        boolean retVal;
        try {
            int idx = getUnitIdIdx() + 1;
            setUnitIdIdx(idx);
            retVal = idx < unitIdList.size();
        } catch (Exception e) {
            retVal = false;
        }

        return retVal;
    }


    /**
     * Stores 0 the first time a placement is read. If adPlacement is null, the name() call throws,
     * the error is printed and 0 is returned without storing anything.
     */
    private int getUnitIdIdx() {

        try {
            Integer idx = mapUnitIdIdx.get(adPlacement.name());
            if (idx == null) {
                idx = 0;
                mapUnitIdIdx.put(adPlacement.name(), idx);
            }
            return idx;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * With a null adPlacement the write throws, the error is printed and nothing is stored.
     */
    private void setUnitIdIdx(int idx) {
        try {
            mapUnitIdIdx.put(adPlacement.name(), idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUnitIdOrderReset() {
        return isUnitIdOrderReset;
    }

    public void setUnitIdOrderReset(boolean unitIdOrderReset) {
        isUnitIdOrderReset = unitIdOrderReset;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(AdPlacement adPlacement) {
        this.adPlacement = adPlacement;
    }

    public int getBannerSizeType() {
        return bannerSizeType;
    }

    public void setBannerSizeType(int bannerSizeType) {
        this.bannerSizeType = bannerSizeType;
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
