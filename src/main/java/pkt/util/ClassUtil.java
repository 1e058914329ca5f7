/*
 * Loads a class by its full name. A missing class is logged through FLog.assertException and gives
 * null instead of an exception.
 */
package pkt.util;

import share.log.FLog;

public class ClassUtil {

    /** 由類別全名（巢狀類別用 $）取得 Class，找不到時記錄並回傳 null */
    public static Class<?> getJavaClass(String fullClassName) {
        try {
            return Class.forName(fullClassName);
        } catch (ClassNotFoundException e) {
            FLog.assertException(e);
            return null;
        }
    }
}
