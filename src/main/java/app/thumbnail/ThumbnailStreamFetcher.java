/*
 * Feeds Glide an InputStream of the MediaStore mini thumbnail for an image or video content uri.
 * forImage and forVideo build the same fetcher around an opener and differ only in which thumbnail
 * table they query. loadData asks the opener for the thumbnail file stream and, when one opens,
 * for the source uri's orientation, then wraps the stream so that orientation travels with it. The
 * stream is kept until Glide calls cleanup, which closes it.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailStreamFetcher implements DataFetcher
{
    /**
     * Kept so cleanup can close what loadData handed to Glide; it is null before loadData runs and
     * when no thumbnail was found.
     */
    private InputStream stream;
    private final ThumbnailStreamOpener opener;
    private final Uri uri;

    /**
     * Both factories share the Glide instance's array pool and image header parsers, which the
     * opener uses to read orientation; only the query provider differs.
     */
    private static ThumbnailStreamFetcher buildFetcher( Context context, Uri uri, ThumbnailQueryProvider queryProvider )
    {
        ArrayPool arrayPool = Glide.get( context )
                .getArrayPool();

        ThumbnailStreamOpener opener = new ThumbnailStreamOpener(
                Glide.get( context ).getRegistry().getImageHeaderParsers(),
                queryProvider,
                arrayPool,
                context.getContentResolver() );

        return new ThumbnailStreamFetcher( uri, opener );
    }

    public static ThumbnailStreamFetcher forImage( Context context, Uri uri )
    {
        return buildFetcher( context, uri, new ImageThumbnailQuery( context.getContentResolver() ) );
    }

    public static ThumbnailStreamFetcher forVideo( Context context, Uri uri )
    {
        return buildFetcher( context, uri, new VideoThumbnailQuery( context.getContentResolver() ) );
    }

    ThumbnailStreamFetcher( Uri uri, ThumbnailStreamOpener opener )
    {
        this.uri = uri;
        this.opener = opener;
    }

    @Override
    public Class getDataClass()
    {
        return InputStream.class;
    }

    @Override
    public void cleanup()
    {
        // An IOException from close is dropped, so cleanup never throws.
        if ( this.stream != null )
        {
            try
            {
                this.stream.close();
            } catch ( IOException ignored )
            {
            }
        }
    }

    @Override
    public void cancel()
    {
    }

    @Override
    public DataSource getDataSource()
    {
        // LOCAL tells Glide the data came from the device rather than from a remote source or its
        // own cache.
        return DataSource.LOCAL;
    }

    @Override
    public void loadData( Priority priority, DataFetcher.DataCallback callback )
    {
        // A null stream from openThumbnailStream, meaning no thumbnail row or file, reaches
        // onDataReady as null; only a FileNotFoundException goes to onLoadFailed.
        try
        {
            this.stream = openThumbnailStream();
            callback.onDataReady( this.stream );
        } catch ( FileNotFoundException e )
        {
            callback.onLoadFailed( e );
        }
    }

    private InputStream openThumbnailStream() throws FileNotFoundException
    {
        InputStream stream = opener.openStream( uri );
        // -1 stands for unknown orientation, matching what the opener returns on failure, and
        // orientation is read only when a thumbnail stream opened.
        int orientation = -1;

        if ( stream != null )
        {
            // Orientation is read from the source uri's own header, not from the thumbnail file,
            // and is then applied to the thumbnail stream.
            orientation = opener.getOrientation( uri );
        }

        // With a known orientation the thumbnail stream is wrapped so the decoder sees the
        // source's orientation; with -1 the raw stream, possibly null, is returned unchanged.
        return orientation != -1 ? new ExifOrientationStream( stream, orientation ) : stream;
    }

    /**
     * The projection holds only the thumbnail path column, which the opener reads at index 0.
     */
    static class ImageThumbnailQuery implements ThumbnailQueryProvider
    {
        private static final String[] PROJECTION = new String[] { MediaStore.Images.Thumbnails.DATA };
        private final ContentResolver resolver;

        ImageThumbnailQuery( ContentResolver resolver )
        {
            this.resolver = resolver;
        }

        @Override
        public Cursor queryThumbnail( Uri uri )
        {
            // The media id is the uri's last path segment, so a uri ending in /42 looks up the
            // mini thumbnail whose image id is 42.
            String id = uri.getLastPathSegment();

            // The mini-kind filter is fixed in the selection text, while the id is bound through
            // the ? argument.
            return resolver.query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    MediaStore.Images.Thumbnails.KIND + " = " + MediaStore.Images.Thumbnails.MINI_KIND + " AND " + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                    new String[]{ id },
                    null );
        }
    }

    static class VideoThumbnailQuery implements ThumbnailQueryProvider
    {
        private static final String[] PROJECTION = new String[] { MediaStore.Video.Thumbnails.DATA };
        private final ContentResolver resolver;

        VideoThumbnailQuery( ContentResolver resolver )
        {
            this.resolver = resolver;
        }

        @Override
        public Cursor queryThumbnail( Uri uri )
        {
            // Same lookup as the image query, against the video thumbnail table and the video id
            // column.
            String id = uri.getLastPathSegment();

            return resolver.query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    MediaStore.Video.Thumbnails.KIND + " = " + MediaStore.Video.Thumbnails.MINI_KIND + " AND " + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                    new String[]{ id },
                    null );
        }
    }
}
