package app.gif.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.gifdecoder.GifDecoder;

/**
 * Decodes each frame it is given into a BitmapResource built from frame.getNextFrame() and the bitmap pool.
 */
public final class BitmapFrameDecoder implements ResourceDecoder {

    public BitmapFrameDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * Accepts every frame; options are not consulted here or in decode.
     */
    public boolean handles(GifDecoder frame, Options options) {
        return true;
    }

    public Resource decode(GifDecoder frame, int width, int height, Options options) {
        return BitmapResource.obtain(frame.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return this.handles((GifDecoder) source, options);
    }

    /**
     * A source that is not a GifDecoder fails with ClassCastException.
     */
    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return this.decode((GifDecoder) source, width, height, options);
    }

    private final BitmapPool bitmapPool;
}
