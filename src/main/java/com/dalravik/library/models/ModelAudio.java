/*
 * Holds one audio entry's category id, title, file name and resource URL, plus two ad-related
 * values, through plain getters and setters that do no checks.
 */
package com.dalravik.library.models;

public class ModelAudio {
    private String CatId;
    private String AudioTitle;
    private String AudioFileName;
    private String ResURL;
    /**
     * Starts false, so an entry counts as a normal audio item until setAdItem(true) is called.
     */
    private boolean isAdItem=false;
    /**
     * Kept as an int, not a boolean; starts at 0 and changes only through setIsAdShown.
     */
    private int isAdShown=0;

    public String getCatId() {
        return CatId;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getAudioTitle() {
        return AudioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        AudioTitle = audioTitle;
    }

    public String getAudioFileName() {
        return AudioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        AudioFileName = audioFileName;
    }

    public String getResURL() {
        return ResURL;
    }

    public void setResURL(String resURL) {
        ResURL = resURL;
    }

    public int getIsAdShown() {
        return isAdShown;
    }

    public void setIsAdShown(int isAdShown) {
        this.isAdShown = isAdShown;
    }


    public boolean isAdItem() {
        return isAdItem;
    }

    public void setAdItem(boolean adItem) {
        isAdItem = adItem;
    }
}
