/*
 * Chooses reduced motion only when the context is non-null and its animation scale is zero;
 * otherwise, including null, it chooses standard motion.
 */
package app.motion;

import android.content.Context;

import util.AnimationScaleUtil;

public class ReducedMotionResolver implements MotionPolicy
{
    @Override
    public MotionMode resolveMotion(Context context)
    {
        if ( context != null && AnimationScaleUtil.getAnimationScale( context ) == 0 )
        {
            return MotionMode.REDUCED_MOTION;
        }

        return MotionMode.STANDARD_MOTION;
    }
}
