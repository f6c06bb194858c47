package app.gif.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import b1.h;
import b1.j_2;
import d1.c_2;
import e1.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements j_2 {
    public StreamGifDecoder(List parsers, j_2 gifDecoder, b_2 byteArrayPool) {
        this.parsers = parsers;
        this.decoder = gifDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    /**
     * Accepts the stream only when animation is not disabled and the header parsers report GIF.
     * The option is checked first, so no header bytes are read when animation is disabled.
     */
    public boolean handles(InputStream source, h options) throws IOException {
        return !(Boolean) options.c(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    /**
     * The whole stream is buffered in memory before decoding. A read failure returns null rather
     * than throwing.
     */
    public c_2 decode(InputStream source, int width, int height, h options) throws IOException {
        byte[] data = readStream(source);
        if (data == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            return decoder.b(byteBuffer, width, height, options);
        }
    }

    /**
     * Reads to end of stream in 16 KB chunks. On any IOException, partial data is dropped and null
     * is returned. The stream is not closed here.
     */
    private static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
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

            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public boolean a(Object source, h options) throws IOException {
        return this.handles((InputStream) source, options);
    }

    @Override
    public c_2 b(Object source, int width, int height, h options) throws IOException {
        return this.decode((InputStream) source, width, height, options);
    }

    private final List parsers;
    private final j_2 decoder;
    private final b_2 byteArrayPool;
}
