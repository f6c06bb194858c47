/*
 * Attribute-id array for a horizontal list view: three platform attributes and one numeric app
 * attribute id.
 */
package com.soltazo.VideoSelection;

public class Styleable {

    public static final int[] HorizontalListView = new int[] {
        android.R.attr.fadingEdgeLength, android.R.attr.divider,
        android.R.attr.requiresFadingEdge, 2130969054
    };
}
