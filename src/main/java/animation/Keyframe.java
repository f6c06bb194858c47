/*
 * Holds one animation keyframe: start and end values, the frame span, and either one interpolator
 * or separate x and y interpolators. Frame numbers are turned into 0..1 progress using the
 * composition's start frame and duration. Start and end progress and the typed start and end
 * values are computed on first use and cached in fields, so later reads skip the division and
 * unboxing. Keyframes built without a composition cover the whole progress range from 0 to 1,
 * whatever their frames. containsProgress reads the cached progress to tell whether a point of the
 * animation falls inside this keyframe.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * A keyframe with its start and end values, frames and interpolators. It also caches start and
 * end values/time.
 */
public class Keyframe {

  /**
   * Single easing curve; it is null when a per-axis constructor is used.
   */
  public final Interpolator interpolator;

  /**
   * Separate curves for the x and y parts of the value; both stay null unless a per-axis
   * constructor sets them.
   */
  public final Interpolator xInterpolator;
  public final Interpolator yInterpolator;

  public final float startFrame;
  public final Object startValue;
  // -3.9876458E06F and 784923401 mark a cached value that has not been read yet
  private float startValueFloat = -3.9876458E06F;
  private int startValueInt = 784923401;
  public Object endValue;
  private float endValueFloat = -3.9876458E06F;
  private int endValueInt = 784923401;
  /**
   * Null means the keyframe has no end frame and runs to progress 1.
   */
  public Float endFrame;
  /**
   * Float.MIN_VALUE marks progress not yet computed; the progress getters fill these in on their
   * first call.
   */
  private float startProgress = Float.MIN_VALUE, endProgress = Float.MIN_VALUE;

  public PointF startPoint = null;
  public PointF endPoint = null;

  /**
   * Null for keyframes made without a composition, which makes the progress getters return a fixed
   * 0 and 1.
   */
  private final LottieComposition animation;

  public Keyframe(LottieComposition animation, Object startValue, Object endValue, Interpolator interpolator,
      float startFrame, Float endFrame) {
    this.animation = animation;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;

    this.xInterpolator = null;
    this.yInterpolator = null;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public Keyframe(LottieComposition animation, Object startValue, Object endValue,
      Interpolator xInterpolator, Interpolator yInterpolator,
      float startFrame, Float endFrame) {
    this.animation = animation;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;

    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(LottieComposition animation,
      Object startValue, Object endValue,
      Interpolator interpolator,
      Interpolator xInterpolator, Interpolator yInterpolator,
      float startFrame, Float endFrame) {
    this.animation = animation;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;

    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;

    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Used only by create; no composition is kept and the frames are set to Float.MIN_VALUE and
   * Float.MAX_VALUE, so progress covers 0 to 1.
   */
  private Keyframe(Object startValue, Object endValue) {
    this.animation = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;

    this.xInterpolator = null;
    this.yInterpolator = null;

    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Constant keyframe: the same object serves as both start and end value.
   */
  public Keyframe(Object endValue) {
    this.animation = null;
    this.startValue = endValue;
    this.endValue = endValue;
    this.interpolator = null;

    this.xInterpolator = null;
    this.yInterpolator = null;

    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Instance method that ignores this keyframe's own fields and returns a fresh keyframe with no
   * composition, spanning progress 0 to 1.
   */
  public Keyframe create(Object startValue, Object endValue) {
    return new Keyframe(startValue, endValue);
  }

  /**
   * Half-open range: with start 0.2 and end 0.4, progress 0.4 falls outside, so two keyframes that
   * share a boundary don't both claim it.
   */
  public boolean containsProgress(float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * Without an end frame the keyframe runs to 1. Example: start progress 0.2, start frame 30, end
   * frame 50 and getDurationFrames() 100 give 0.2 + (50 - 30) / 100 = 0.4.
   */
  public float getEndProgress() {
    if (animation == null) return 1F;
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1F;
      } else {
        // Adds the frame span, as a fraction of the duration, to the start progress; the division
        // is done in double before the result is narrowed to float.
        endProgress = (float) (getStartProgress()
            + (double) (endFrame - startFrame) / animation.getDurationFrames());
      }
    }
    return endProgress;
  }

  public float getEndValueFloat() {
    // Casts on the first read, so endValue must be a Float here; any other type makes the cast
    // throw, and null fails on unboxing.
    if (endValueFloat == -3.9876458E06F) {
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  /**
   * Same lazy cast as getEndValueFloat, except that endValue must be an Integer.
   */
  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  public float getStartProgress() {
    // Without a composition, the keyframe starts at progress 0.
    if (animation == null) return 0F;
    if (startProgress == Float.MIN_VALUE) {
      // Example: with getStartFrame() 10 and getDurationFrames() 100, start frame 30 gives (30 - 10) / 100 = 0.2.
      startProgress = (startFrame - animation.getStartFrame()) / animation
          .getDurationFrames();
    }
    return startProgress;
  }

  public float getStartValueFloat() {
    if (startValueFloat == -3.9876458E06F) {
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  /**
   * True only when none of the three interpolators is set, as for keyframes made by the value-only
   * constructors or by create.
   */
  public boolean hasNoInterpolator() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  /**
   * Lists the values, the frames and the single interpolator; the x and y interpolators are not
   * printed.
   */
  @Override
  public String toString() {
    return "Keyframe{"
        + "startValue="
        + startValue
        + ", endValue="
        + endValue
        + ", startFrame="
        + startFrame
        + ", endFrame="
        + endFrame
        + ", interpolator="
        + interpolator
        + '}';
  }
}
