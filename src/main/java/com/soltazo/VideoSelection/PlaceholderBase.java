/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.soltazo.VideoSelection;

public abstract class PlaceholderBase {
}
