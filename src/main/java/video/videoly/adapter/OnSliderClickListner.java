/*
 * A callback with one method that receives the TemplateItem of a clicked slider entry.
 */
package video.videoly.adapter;

import template.TemplateItem;

public interface OnSliderClickListner {

    void itemClick(TemplateItem videoItem);

}
