/*
 * Logs an error under the ErrorLog tag, with the object appended directly after the message.
 */
package errorlog;

import timber.log.Timber;

public class ErrorLog {

    /** 记录一条错误：消息后接相关对象 */
    public static void log(String msg, Object obj) {
        Timber.tag("ErrorLog").e("%s%s", msg, obj);
    }
}
