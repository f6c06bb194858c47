package video.videoly.adapter;

import video.videoly.downloder.ModelVideoItems;

public interface OnSliderClickListner {

    void itemClick(ModelVideoItems videoItem);

}
