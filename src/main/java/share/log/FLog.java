package share.log;

/**
 * Static shortcuts to one shared {@link FLogger}, for code that has no logger of its own.
 */
public class FLog {
    public static final FLogger logger = FLogger.getLogger(FLog.class);

    public static void assertException(Throwable t) {
        logger.assertException(t);
    }

    public static void assertFalse(String msg) {
        logger.assertFalse(msg);
    }
}
