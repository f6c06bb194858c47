package settings;

import java.util.Locale;

/**
 * The locale the calendar writes its month and day names in: the device's.
 */
public class LocaleSettings {
    private static LocaleSettings instance;

    public static synchronized LocaleSettings getInstance() {
        if (instance == null) {
            instance = new LocaleSettings();
        }
        return instance;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
