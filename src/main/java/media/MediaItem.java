package media;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * One saved status: a document from the granted status folder, or a file on disk. Videos are
 * told apart from images by the ".mp4" name.
 */
public class MediaItem {

    private final DocumentFile documentFile;
    private final File file;
    private final String name;
    private final String path;

    public MediaItem(DocumentFile documentFile) {
        this.documentFile = documentFile;
        this.file = null;
        this.name = documentFile.getName() == null ? "" : documentFile.getName();
        this.path = documentFile.getUri().toString();
    }

    public MediaItem(File file, String name, String path) {
        this.documentFile = null;
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public boolean hasDocumentFile() {
        return documentFile != null;
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    /** The file's path, or the document's uri text. */
    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public boolean isVideo() {
        return name.toLowerCase().endsWith(".mp4");
    }
}
