package app.gif.decode;

import b1.b_2;
import b1.g;

/**
 * Option keys use Glide's GifOptions name strings; StreamGifDecoder reads DISABLE_ANIMATION.
 */
public abstract class GifOptions {
    public static final g DISABLE_ANIMATION = g.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
    public static final g DECODE_FORMAT = g.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", b_2.c);
}
