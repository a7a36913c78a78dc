// Stand-in for the analytics service's own core: its logger, its stored settings and the data-collection state.
package app.measurement;

import android.content.SharedPreferences;
import android.util.Log;

public final class MeasurementCore
{
    /** The default that the app set, or null while none was set. */
    public Boolean defaultDataCollection;

    private final Boolean explicitDataCollection;
    private final Settings settings;
    private final Logger logger;

    /**
     * explicitDataCollection is the app's own switch (null when the app has none); it wins over
     * the default.
     */
    public MeasurementCore(final SharedPreferences prefs, final Boolean explicitDataCollection) {
        this.settings = new Settings(prefs);
        this.logger = new Logger("Measurement");
        this.explicitDataCollection = explicitDataCollection;
    }

    public Settings settings() {
        return settings;
    }

    public Logger logger() {
        return logger;
    }

    /** The app's own switch if set, else the default if set, else true. */
    public boolean isDataCollectionEnabled() {
        if (explicitDataCollection != null) {
            return explicitDataCollection;
        }
        if (defaultDataCollection != null) {
            return defaultDataCollection;
        }
        return true;
    }

    /** Settings kept in shared preferences. */
    public static final class Settings
    {
        private final SharedPreferences prefs;

        Settings(final SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void recordReset(final long time) {
            prefs.edit().putLong("last_reset_time", time).apply();
        }
    }

    /** Three channels, each writing to android.util.Log at its own level under one tag. */
    public static final class Logger
    {
        public final Channel error;
        public final Channel verbose;
        public final Channel debug;

        Logger(final String tag) {
            this.error = new Channel(tag, Log.ERROR);
            this.verbose = new Channel(tag, Log.VERBOSE);
            this.debug = new Channel(tag, Log.DEBUG);
        }

        public static final class Channel
        {
            private final String tag;
            private final int level;

            Channel(final String tag, final int level) {
                this.tag = tag;
                this.level = level;
            }

            public void log(final String message) {
                Log.println(level, tag, message);
            }

            public void logArg(final Object arg, final String message) {
                log(message + ": " + arg);
            }

            public void logArgs(final Object arg1, final String message, final Object arg2) {
                log(message + ": " + arg1 + ", " + arg2);
            }
        }
    }
}
