package app.gif.decode;

import b1.h;
import b1.j_2;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import d1.c_2;
import e1.d_2;
import z0.a_2;

/**
 * Decodes each frame it is given into a BitmapResource built from frame.a() and the bitmap pool.
 */
public final class BitmapFrameDecoder implements j_2 {

    public BitmapFrameDecoder(d_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /**
     * Accepts every frame; options are not consulted here or in decode.
     */
    public boolean handles(a_2 frame, h options) {
        return true;
    }

    public c_2 decode(a_2 frame, int width, int height, h options) {
        return BitmapResource.obtain(frame.a(), bitmapPool);
    }

    @Override
    public boolean a(Object source, h options) {
        return this.handles((a_2) source, options);
    }

    /**
     * A source that is not an a_2 fails with ClassCastException.
     */
    @Override
    public c_2 b(Object source, int width, int height, h options) {
        return this.decode((a_2) source, width, height, options);
    }

    private final d_2 bitmapPool;
}
