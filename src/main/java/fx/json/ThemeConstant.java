/*
 * Holds shared sizing numbers, an image asset path, and string codes for photo effects and colors,
 * all as static fields.
 */
package fx.json;

public class ThemeConstant {

	/**
	 * Not final, so it can be reassigned at runtime, and every reader then sees the current value;
	 * it is 1024 until then.
	 */
	public static int HD_SIZE = 1024;
	
	public static final String IMAGE_WATERMARK = "logo/ic_watermark.png";
	
	
	/**
	 * PHOTO_EFFECT_GRAY and PHOTO_COLOR_GRAY below both equal gray, so a string comparison cannot
	 * tell which set a value came from.
	 */
	public static final String PHOTO_EFFECT_GRAY = "gray";
	public static final String PHOTO_EFFECT_BLUR = "blur";
	public static final String PHOTO_EFFECT_LIGHTEN = "lighten";
	public static final String PHOTO_EFFECT_DARKEN = "darken";
	public static final String PHOTO_EFFECT_COLOR = "color";
	public static final String PHOTO_EFFECT_OVERLAY = "overlay";
	public static final String PHOTO_EFFECT_MULTIPLY = "multiply";
	public static final String PHOTO_EFFECT_SCREEN = "screen";
	public static final String PHOTO_EFFECT_ADD = "add";
	public static final String PHOTO_EFFECT_ADDOVERLAY = "addoverlay";
	
	public static final String PHOTO_COLOR_GRAY = "gray";
	public static final String PHOTO_COLOR_RED = "red";
	public static final String PHOTO_COLOR_ORANGE = "orange";
	public static final String PHOTO_COLOR_YELLOW = "yellow";
	public static final String PHOTO_COLOR_SKY = "sky";
	public static final String PHOTO_COLOR_CYAN = "cyan";
	public static final String PHOTO_COLOR_BLUE = "blue";
	
	
	public static final int IMAGE_FRAME_PADDING = 25;
	
	// watermark
	public static final int IMAGE_PADDING_WATERMARK = 50;
	
	// PIP
	public static final int IMAGE_PIP_PADDING = 25;
	public static final int IMAGE_PIP_WIDTH = 300; 
}
