package video.videoly.PhotosSelection;

public class ArraySelectedImg {
   /**
    * Starts empty, not null, so url.equals(...) lookups do not throw on a fresh entry.
    */
   public String url = "";
   public int count;
   public boolean isSelected = false;
}
