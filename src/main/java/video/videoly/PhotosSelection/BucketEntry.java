/*
 * Describes a media album by numeric id, a name that is never null (null becomes ""), and an
 * optional URL. Equality and hashing use only bucketId, so two entries with the same id but
 * different names count as equal, and a HashSet keeps whichever was added first.
 */
package video.videoly.PhotosSelection;

public class BucketEntry {
    public int bucketId;
    public String bucketName;
    public String bucketUrl = null;
    public BucketEntry(int bucketId, String bucketName, String bucketUrl) {
        this.bucketId = bucketId;
        this.bucketName = ensureNotNull(bucketName);
        this.bucketUrl = bucketUrl;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof BucketEntry)) {
            return false;
        }

        BucketEntry that = (BucketEntry) object;
        return this.bucketId == that.bucketId;
    }

    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }

}
