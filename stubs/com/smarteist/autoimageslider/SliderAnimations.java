/* Stand-in for smarteist AutoImageSlider (com.smarteist.autoimageslider, not served): a small working pager of the adapter's slides that can cycle on its own, with the members the app calls. */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION,
    FADETRANSFORMATION,
    DEPTHTRANSFORMATION,
    ZOOMOUTTRANSFORMATION
}
