/*
 * Compares values with Objects.deepEquals, so arrays compare by content.
 */
package pkt.codec;

import java.util.Objects;

public class EqualUtil {

    /** 值比較；byte[] 比較內容 */
    public static boolean isEqual(Object value1, Object value2) {
        return Objects.deepEquals(value1, value2);
    }
}
