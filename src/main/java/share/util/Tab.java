/*
 * Builds a string of level tab characters. Zero or a negative level gives an empty string.
 */
package share.util;

public class Tab {

    /** level 个 tab 字符 */
    public static String tab(int level) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < level; i++)
            sb.append('\t');
        return sb.toString();
    }
}
