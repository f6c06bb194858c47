/*
 * Maps the animation names used across the app to R.anim resource ids, and several names share one
 * resource. The fields are mutable statics, so reassigning one changes the animation for every
 * later reader of that name.
 */
package app.res;

import video.videoly.R;

/**
 * Holds the app's animations as public static fields, one per name used by the code; each field is
 * bound to its entry in R. The fields are not final, like those of ResourceIds.
 */
public abstract class AnimIds {

    public static int animBounce = R.anim.bounce;

    public static int animFadeIn = R.anim.fade_in;

    public static int animFadeOut = R.anim.fade_out;

    public static int animPop = R.anim.anim_pop;

    public static int animSlideIn = R.anim.slide_in;

    /**
     * Same resource as slideOutLeft and slideOut.
     */
    public static int animSlideOut = R.anim.slide_out_left;

    /**
     * Hiding the toolbar plays slide_up, and showing it plays slide_down.
     */
    public static int animToolbarHide = R.anim.slide_up;

    public static int animToolbarShow = R.anim.slide_down;

    public static int animZoomIn = R.anim.zoom_in;

    public static int animZoomOut = R.anim.zoom_out;

    /**
     * fadeIn and fadeOut are aliases of animFadeIn and animFadeOut.
     */
    public static int fadeIn = R.anim.fade_in;

    public static int fadeOut = R.anim.fade_out;

    public static int grid_layout_animation = R.anim.grid_layout_animation;

    /**
     * Same resource as grid_layout_animation.
     */
    public static int gridLayoutAnimation = R.anim.grid_layout_animation;

    public static int slideInRight = R.anim.slide_in_right;

    public static int hideButton = R.anim.hide_button;

    public static int hideMenu = R.anim.slide_out_menu;

    public static int itemsCollapse = R.anim.items_collapse;

    public static int itemsExpand = R.anim.items_expand;

    public static int slideOutLeft = R.anim.slide_out_left;

    public static int layout_animation = R.anim.layout_animation;

    public static int layout_animation_from_bottom = R.anim.layout_animation_from_bottom;

    /**
     * scaleIn and scaleOut share the zoom_in and zoom_out resources with animZoomIn and
     * animZoomOut.
     */
    public static int scaleIn = R.anim.zoom_in;

    public static int scaleOut = R.anim.zoom_out;

    public static int showButton = R.anim.show_button;

    public static int showMenu = R.anim.slide_in_menu;

    /**
     * Alias of animSlideIn.
     */
    public static int slideIn = R.anim.slide_in;

    public static int slideOut = R.anim.slide_out_left;

    public static int toggleCollapse = R.anim.toggle_collapse;

    public static int toggleExpand = R.anim.toggle_expand;
}
