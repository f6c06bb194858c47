/* Stand-in for uCrop (com.yalantis.ucrop): Maven Central serves only versions built on the old android.support library, which cannot run beside AndroidX. This one crops without a UI: the centre of the picture at the chosen aspect ratio, scaled to the maximum size, written to the output Uri. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Crops at once, with no screen of its own, and returns the result as uCrop's activity does. */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) throw new IOException("Both input and output Uri must be specified");
            Bitmap source = decode(input);
            if (source == null) throw new IOException("Cannot decode " + input);
            float[] ratio = aspectRatio(intent);
            Bitmap cropped = centerCrop(source, ratio[0], ratio[1]);
            Bitmap result = fit(cropped, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null || !result.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + output);
                }
            }
            // Only the Uri and the size come back, unlike uCrop, which also returns the crop's
            // aspect ratio and its x and y offsets; those extras are absent here.
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, result.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, result.getHeight()));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        // The picture is decoded whole at full size, and its EXIF orientation is ignored. uCrop,
        // by contrast, samples large pictures down and turns them upright by their EXIF tag before
        // cropping.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        }
    }

    /** The ratio asked for with withAspectRatio, else the default of the options list; 0 keeps the picture's own. */
    private static float[] aspectRatio(Intent intent) {
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        ArrayList<AspectRatio> options = intent.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        if ((x <= 0 || y <= 0) && options != null && !options.isEmpty()) {
            int index = intent.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, 0);
            AspectRatio chosen = options.get(Math.max(0, Math.min(index, options.size() - 1)));
            x = chosen.getAspectRatioX();
            y = chosen.getAspectRatioY();
        }
        return new float[]{x, y};
    }

    static Bitmap centerCrop(Bitmap source, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) return source;
        int w = source.getWidth();
        int h = source.getHeight();
        float target = ratioX / ratioY;
        int cropW = w;
        int cropH = Math.round(w / target);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * target);
        }
        cropW = Math.max(1, Math.min(cropW, w));
        cropH = Math.max(1, Math.min(cropH, h));
        return Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    static Bitmap fit(Bitmap source, int maxW, int maxH) {
        if (maxW <= 0 || maxH <= 0) return source;
        float scale = Math.min(1f, Math.min(maxW / (float) source.getWidth(), maxH / (float) source.getHeight()));
        if (scale >= 1f) return source;
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
