/*
 * Maps a DurationSpec to a java.util.concurrent TimeUnit by delegating to TimeUnitMapper.
 */
package app.time;

import java.util.concurrent.TimeUnit;

public abstract class TimeUnitConverter extends AbstractHelper {

    public static TimeUnit toTimeUnit(DurationSpec duration) {
        return TimeUnitMapper.unitOf(duration);
    }

}
