/*
 * Checks that toLine and fromLine round-trip an array containing a space, empty strings and a
 * null, each element kept separate.
 */
package share.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void aLineReadsBackEachElementEmptyAndNullOnesIncluded() {
        String[] elements = {"a b", "", null, "c", ""};

        assertArrayEquals(elements, StringUtil.fromLine(StringUtil.toLine(elements)));
    }
}
