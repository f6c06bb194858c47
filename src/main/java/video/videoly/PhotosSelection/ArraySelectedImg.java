package video.videoly.PhotosSelection;

public class ArraySelectedImg {
   /**
    * Starts empty, not null, so path.equals(...) lookups do not throw on a fresh entry.
    */
   public String path = "";
   public int count;
   public boolean selected = false;
}
