/*
 * Joins strings in order with no separator. A null part appends the text null.
 */
package strings;

public class StringUtil2 {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts)
            sb.append(part);
        return sb.toString();
    }
}
