/*
 * Holds one image entry's enabled flag, path, folder name and count in public mutable fields;
 * toString lists them only when imagePath is non-empty.
 */
package app.image;

import android.text.TextUtils;

public class ImageData {
    public boolean enabled = true;
    public String imagePath = null;
    public String folderName = null;
    public int imageCount = 0;

    public void setImagePath(String str){
        imagePath = str;
    }

    @Override
    public String toString() {
        if(TextUtils.isEmpty(imagePath)) return super.toString();

        return "ImageData { imagePath=" + imagePath + ",folderName=" + folderName + ",imageCount=" + imageCount + " }";
    }
}
