/*
 * Pins down small utility extensions: version comparison, number formatting, limit price matching
 * and MD5 hex digests. Each test feeds literal inputs and checks the exact string or boolean. The
 * expected values therefore record the rounding, units, signs and edge cases these helpers keep.
 */
package com.privovio.publicfeature.utils

import com.privovio.publicfeature.utils.extension.isHitLimit
import com.privovio.publicfeature.utils.extension.isLessOrEqualToAppVersion
import com.privovio.publicfeature.utils.extension.toChineseUnitFormat
import com.privovio.publicfeature.utils.extension.toCompactFormat
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.privovio.publicfeature.utils.extension.toTwFuturesClosePriceFormat
import com.privovio.publicfeature.utils.utils.getMd5MessageDigestString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilsRulesTest {

    @Test
    fun versionsCompareByNumberNotByText() {
        assertTrue("1.7.6".isLessOrEqualToAppVersion("1.7.7"))
        assertFalse("1.7.9".isLessOrEqualToAppVersion("1.7.7"))
        // Compared as text, 1.10.0 would sort before 1.9.0. Compared part by part as numbers, 10
        // is above 9, so the check is false.
        assertFalse("1.10.0".isLessOrEqualToAppVersion("1.9.0"))
        // Versions with different numbers of parts still compare: 1.9 is below 2.0.
        assertTrue("1.9".isLessOrEqualToAppVersion("2.0"))
        // The test expects a part such as 7-rc to compare as 7, while a part of only letters, on
        // the next line, makes the check false.
        assertTrue("1.7.7".isLessOrEqualToAppVersion("1.7.7-rc"))
        assertFalse("1.7.7".isLessOrEqualToAppVersion("1.7.rc"))
        // A null version counts as less than or equal to any version.
        assertTrue((null as String?).isLessOrEqualToAppVersion("0.0.1"))
    }

    @Test
    fun numbersFormatWithRoundingUnitsAndSigns() {
        assertEquals("1,234.57", 1234.5678.toNumberFormat(decimalPointPlaceholderCount = 2, isShowThousandsSign = true))
        assertEquals("+1.50", 1.5.toNumberFormat(decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2, wholeNumberFillZeroCount = 1, positivePrefix = "+"))
        // isIgnoreZeroPrefix keeps the plus sign off zero.
        assertEquals("0.00", 0.0.toNumberFormat(decimalPointFillZeroCount = 2, decimalPointPlaceholderCount = 2, wholeNumberFillZeroCount = 1, positivePrefix = "+", isIgnoreZeroPrefix = true))
        // 26350.5 gives 26351, so a half point rounds up to the whole point.
        assertEquals("26351", 26350.5.toTwFuturesClosePriceFormat())
        assertEquals("1.23億", 123456789.toChineseUnitFormat())
        // The sign is kept in front of the scaled number: -55000 becomes -5.5 in units of 萬.
        assertEquals("-5.5萬", (-55000).toChineseUnitFormat())
        assertEquals("999", 999.toCompactFormat())
        // 1999 gives 1.9K, cut rather than rounded. 15999 gives 15K with no decimal at all.
        assertEquals("1.9K", 1999.toCompactFormat())
        assertEquals("15K", 15999.toCompactFormat())
        assertEquals("1.5M", 1_500_000.toCompactFormat())
    }

    @Test
    fun limitPricesMatchWithinTolerance() {
        // A difference of 0.00005 from the limit-up price counts as a hit; a difference of 0.001
        // does not.
        assertTrue(10.00005.isHitLimit(10.0, 9.0))
        assertFalse(10.001.isHitLimit(10.0, 9.0))
        // A zero price against zero limits is not a hit, and neither is a null price.
        assertFalse(0.0.isHitLimit(0.0, 0.0))
        assertFalse((null as Double?).isHitLimit(10.0, 9.0))
    }

    @Test
    fun md5IsHexOfTheDigestAndResetsBetweenCalls() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", getMd5MessageDigestString { it.update("abc".toByteArray()) })
        // A block that feeds bytes and then throws must not leave them behind: the digest of abc
        // comes out the same on the next call.
        runCatching { getMd5MessageDigestString { it.update("left over".toByteArray()); error("boom") } }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", getMd5MessageDigestString { it.update("abc".toByteArray()) })
    }
}
