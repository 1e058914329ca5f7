/*
 * Renders a throwable's full stack trace into a string, exactly as printStackTrace would print it.
 */
package share.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExcpUtil {

    /** 异常的完整堆栈文字 */
    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
