/*
 * Holds one static attribute-id array that mixes three platform attributes with one app attribute,
 * in a fixed order.
 */
package com.soltazo.VideoSelection;

import app.res.AttrIds;

public abstract class PlayerStyleables {

    public static final int[] PLAYER_ATTRS =
            {
                    android.R.attr.fadingEdgeLength,
                    android.R.attr.divider,
                    android.R.attr.requiresFadingEdge,
                    AttrIds.dividerWidth};

}
