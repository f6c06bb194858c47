package video.videoly;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.opex.makemyvideostatus";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "35.0";
  public static final String BASE = "https://backend.example/calls/";
}
