/* Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar, not served): a small working two-thumb range bar with the members the app calls. Values are reported as Long. */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
