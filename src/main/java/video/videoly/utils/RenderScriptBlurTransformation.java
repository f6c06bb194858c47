/*
 * Glide transformation that blurs images with RenderScript's intrinsic blur at radius 25. One
 * RenderScript context is created lazily and shared by all instances. Each transform call
 * allocates input and output buffers and a blur script, runs the blur into a new ARGB_8888 bitmap
 * the size of the source, then destroys those per-call objects.
 */
package video.videoly.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RenderScriptBlurTransformation extends BitmapTransformation {
    private static RenderScript sharedRenderScript;
    private RenderScript renderScript;

    public RenderScriptBlurTransformation(Context context) {
        // Locking on the class means concurrent constructors create only one context. The
        // application context is used so the context does not hold an activity.
        synchronized (RenderScriptBlurTransformation.class) {
            if (sharedRenderScript == null) {
                sharedRenderScript = RenderScript.create(context.getApplicationContext());
            }
            renderScript = sharedRenderScript;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every instance contributes the same fixed bytes to the cache key, so Glide treats the
        // results as interchangeable; a change to the blur radius needs a new string here.
        messageDigest.update("renderscript blur25".getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // The output always matches the source dimensions; outWidth and outHeight are not
        // consulted.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

        // U8_4 matches four 8-bit channels per pixel. ScriptIntrinsicBlur accepts a radius up to
        // 25, so 25f is its strongest blur.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(25f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);

        // These destroys release per-call native memory. The shared renderScript is left alive
        // because later calls and other instances reuse it.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();

        return outBitmap;
    }
}
