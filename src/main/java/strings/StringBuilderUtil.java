/*
 * Starts a StringBuilder holding the given text. A null text throws NullPointerException.
 */
package strings;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
