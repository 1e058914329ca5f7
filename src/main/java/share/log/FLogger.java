/*
 * Sends log lines through Timber under a per-instance tag, with every message formatted as prefix
 * followed by text. The assertion helpers log the failure and its stack trace at error level. They
 * then throw AssertionError only when assertEnabled is set. That flag is read once from the
 * DJAssert system property when the class loads, and it can be changed later because it is a
 * public static field.
 */
package share.log;

import share.util.ExcpUtil;

import timber.log.Timber;

public class FLogger {
    /** 系统属性 DJAssert 存在且不为 false 时，断言失败会抛出 AssertionError */
    public static boolean assertEnabled = false;
    static {
        // Any value other than "false", compared without case, turns on throwing, and an absent
        // property leaves it off.
        String assertSys = System.getProperty("DJAssert");
        if (assertSys != null && !assertSys.equalsIgnoreCase("false")) {
            assertEnabled = true;
        }
    }

    public String tag;
    public String prefix;

    public static FLogger getLogger(Class<?> cls) {
        return getLogger(cls.getName());
    }

    public static FLogger getLogger(String name) {
        return new FLogger(name);
    }

    public FLogger(String tag) {
        this.tag = tag;
        // The prefix starts empty, so messages appear unchanged until a caller assigns prefix.
        this.prefix = "";
    }

    public String getName() {
        return this.tag;
    }

    public void assertException(Throwable t) {
        this.error("DJAssert Fail： " + ExcpUtil.getStackTrace(t));

        // The failure is logged before the throw, so it is recorded whether or not the flag is on.
        if (assertEnabled)
            throw new AssertionError(t);
    }

    public void assertException(String flag, Throwable t) {
        this.error("DJAssert Fail： " + flag + "\r\n" + ExcpUtil.getStackTrace(t));

        if (assertEnabled)
            throw new AssertionError(t);
    }

    public void assertFalse(String msg) {
        // Wrapping msg in a new Exception captures the caller's stack trace for the logged output.
        this.assertException(new Exception(msg));
    }

    public void assertLog(boolean ok, Object msg) {
        if (ok)
            return;

        // Only a false ok reaches assertFalse, so passing checks cost nothing beyond the
        // comparison.
        this.assertFalse("DJAssert Fail： " + msg);
    }

    public void debug(Object txt) {
        // Passing prefix and txt as "%s" arguments keeps any percent sign inside the message from
        // being read as a format specifier.
        Timber.tag(this.tag).d("%s%s", this.prefix, txt);
    }

    public void error(Object txt) {
        Timber.tag(this.tag).e("%s%s", this.prefix, txt);
    }

    public void info(Object txt) {
        Timber.tag(this.tag).i("%s%s", this.prefix, txt);
    }

    public void perfLog(long lMsStart, long lMsEnd, String title) {
        // Logs at error level with the difference of the two values, e.g. start 1000 and end 1250
        // give "[time = 250]".
        this.error(title + "， [time = " + (lMsEnd - lMsStart) + "]");
    }

    public void warn(Object txt) {
        Timber.tag(this.tag).w("%s%s", this.prefix, txt);
    }

    public void debug(Object txt, Throwable e) {
        // The Throwable goes first so that Timber adds its stack trace after the formatted
        // message.
        Timber.tag(this.tag).d(e,"%s%s", this.prefix, txt);
    }

    public void error(Object txt, Throwable e) {
        Timber.tag(this.tag).e(e,"%s%s", this.prefix, txt);
    }

    public void info(Object txt, Throwable e) {
        Timber.tag(this.tag).i(e,"%s%s", this.prefix, txt);
    }

    public void warn(Object txt, Throwable e) {
        Timber.tag(this.tag).w(e,"%s%s", this.prefix, txt);
    }
}
