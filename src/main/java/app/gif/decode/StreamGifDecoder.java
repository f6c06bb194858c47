/*
 * Adapts a stream source to a decoder that takes a ByteBuffer. handles accepts a stream only when
 * animation is not disabled in the options and the header parsers report GIF. decode reads the
 * whole stream into memory, wraps the bytes without copying, and hands them with the same size and
 * options to the wrapped decoder.
 */
package app.gif.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    public StreamGifDecoder(List parsers, ResourceDecoder gifDecoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.decoder = gifDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    public boolean handles(InputStream source, Options options) throws IOException {
        // The option is tested first, so when animation is disabled the && short-circuits and no
        // header bytes are read.
        return !(Boolean) options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    public Resource decode(InputStream source, int width, int height, Options options) throws IOException {
        byte[] data = readStream(source);
        // readStream gives null only after a read failure, and decode then returns null instead of
        // throwing.
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return decoder.decode(byteBuffer, width, height, options);
        }
    }

    private static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            // Copies in chunks of up to 16384 bytes, so a 40000-byte stream needs at least three
            // reads before read returns -1.
            byte[] buffer = new byte[16384];

            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }

            byteArrayOutputStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            // Bytes read before the failure are discarded.
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return this.handles((InputStream) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        return this.decode((InputStream) source, width, height, options);
    }

    private final List parsers;
    private final ResourceDecoder decoder;
    private final ArrayPool byteArrayPool;
}
