/*
 * Formats a date with a pattern, building a new SimpleDateFormat on every call so no formatter
 * instance is shared.
 */
package share.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** 按 SimpleDateFormat 的格式 pattern 输出日期 */
    public static String getDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
