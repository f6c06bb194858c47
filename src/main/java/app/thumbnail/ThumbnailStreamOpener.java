/*
 * Turns a media uri into an open stream of its thumbnail file and, separately, reads the
 * orientation of the media itself. openStream asks the query provider for the thumbnail path,
 * checks through FileHelper that the file exists and is non-empty, and opens it through the
 * content resolver. getOrientation opens the original uri and runs Glide's header parsers over it
 * with the shared array pool. Lookups that find nothing give null and orientation failures give
 * -1, which the fetcher treats as no stream and no rotation.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

class ThumbnailStreamOpener
{
    private static final String TAG = "ThumbStreamOpener";
    /**
     * Shared default used by the four-argument constructor; the other constructor lets a different
     * FileHelper be supplied.
     */
    private static final FileHelper DEFAULT_FILE_HELPER = new FileHelper();
    private final FileHelper fileHelper;
    private final ThumbnailQueryProvider queryProvider;
    private final ContentResolver resolver;
    private final ArrayPool arrayPool;
    /**
     * Glide image header parsers, used only to read orientation.
     */
    private final List decoders;

    ThumbnailStreamOpener(
            List decoders,
            ThumbnailQueryProvider queryProvider,
            ArrayPool arrayPool, ContentResolver resolver )
    {
        this(decoders, DEFAULT_FILE_HELPER, queryProvider, arrayPool, resolver);
    }

    ThumbnailStreamOpener(
            List decoders,
            FileHelper fileHelper,
            ThumbnailQueryProvider queryProvider,
            ArrayPool arrayPool,
            ContentResolver resolver )
    {
        this.fileHelper = fileHelper;
        this.queryProvider = queryProvider;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.decoders = decoders;
    }

    private String queryFilePath( Uri uri )
    {
        Cursor cursor = null;

        try
        {
            // A SecurityException from the query is turned into a null path, the same result as
            // finding no row.
            cursor = queryProvider.queryThumbnail( uri );

            // A null or empty cursor means no mini thumbnail for this id; the finally block still
            // closes a non-null cursor on this return.
            if ( cursor == null || !cursor.moveToFirst() )
            {
                return null;
            }

            // Column 0 is the single path column in each query provider's projection.
            return cursor.getString( 0 );
        } catch ( SecurityException e )
        {
            if ( Log.isLoggable( TAG, 3 ) )
            {
                Objects.toString( uri );
            }

            return null;
        } finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }
    }

    private boolean isNonEmptyFile( File file )
    {
        // A zero-length file counts as missing, so openStream returns null instead of an empty
        // stream.
        return fileHelper.exists( file ) && 0 < fileHelper.length( file );
    }

    /**
     * Opens the source uri itself and asks the header parsers for its orientation. An IOException
     * or NullPointerException yields -1, and the stream is closed either way.
     */
    int getOrientation( Uri uri )
    {
        InputStream is = null;

        try
        {
            is = resolver.openInputStream(uri);
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(decoders, is, arrayPool);
        } catch ( IOException | NullPointerException e )
        {
            if ( Log.isLoggable( TAG, 3 ) )
            {
                Objects.toString( uri );
            }

            return -1;
        } finally
        {
            if ( is != null )
            {
                try
                {
                    is.close();
                } catch ( IOException ignored )
                {
                }
            }
        }
    }

    /**
     * Returns null when the query gives an empty path or the file is missing or empty; these cases
     * are not errors to the caller.
     */
    public InputStream openStream( Uri uri ) throws FileNotFoundException
    {
        String path = queryFilePath( uri );

        if ( TextUtils.isEmpty( path ) )
        {
            return null;
        }

        File file = fileHelper.get( path );

        if ( !isNonEmptyFile( file ) )
        {
            return null;
        }

        // The thumbnail path is opened as a file uri through the same content resolver.
        Uri fileUri = Uri.fromFile( file );

        try
        {
            return resolver.openInputStream( fileUri );
        } catch ( NullPointerException e )
        {
            // A NullPointerException from the resolver is rethrown as FileNotFoundException with
            // the cause kept, which the fetcher reports through onLoadFailed.
            throw (FileNotFoundException) new FileNotFoundException(
                    "NPE opening uri: " + uri + " -> " + fileUri )
                    .initCause( e );
        }
    }
}
