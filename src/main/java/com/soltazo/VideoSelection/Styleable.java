package com.soltazo.VideoSelection;

public class Styleable {

    /**
     * Order matters, because styled attribute values are read by their index in this array.
     */
    public static final int[] HorizontalListView = new int[] {
        16842976, 16843049,
        16843685, 2130969054
    };
}
