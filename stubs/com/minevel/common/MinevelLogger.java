package com.minevel.common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's logger (vendor code, not served): formats with String.format and
 * writes to Logcat through the current {@link Logger}. The start logger drops debug lines.
 */
public final class MinevelLogger {

    public interface Logger {
        void log(int priority, Throwable t, String message);
    }

    private static volatile Logger logger = getDefaultLogger(null, true);

    private MinevelLogger() {
    }

    /** A Logcat logger; with warningsOnly it drops debug lines. */
    public static Logger getDefaultLogger(Context context, boolean warningsOnly) {
        final String tag = context == null ? "Minevel" : "Minevel:" + context.getPackageName();
        return (priority, t, message) -> {
            if (warningsOnly && priority < Log.WARN) return;
            Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        };
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    private static void log(int priority, Throwable t, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        logger.log(priority, t, message);
    }

    public static void d(String format, Object... args) { log(Log.DEBUG, null, format, args); }

    public static void d(Throwable t, String format, Object... args) { log(Log.DEBUG, t, format, args); }

    public static void w(String format, Object... args) { log(Log.WARN, null, format, args); }

    public static void w(Throwable t, String format, Object... args) { log(Log.WARN, t, format, args); }

    public static void e(String format, Object... args) { log(Log.ERROR, null, format, args); }

    /** The same calls, under the name the Kotlin side uses. */
    public static final class Loggers {
        private Loggers() {
        }

        public static void d(String format, Object... args) { MinevelLogger.d(format, args); }

        public static void d(Throwable t, String format, Object... args) { MinevelLogger.d(t, format, args); }

        public static void w(String format, Object... args) { MinevelLogger.w(format, args); }
    }
}
