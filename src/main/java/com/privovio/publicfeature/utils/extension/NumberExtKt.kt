/*
 * Formats a Number through a DecimalFormat whose pattern is built from the arguments: an integer
 * part of optional '#' digits then required '0' digits, optionally comma-grouped, and a decimal
 * part of required zeros then optional digits. Prefixes and rounding mode are set before
 * formatting, and a plus sign on a zero result can be stripped afterwards.
 */
package com.privovio.publicfeature.utils.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.max

fun Number.toNumberFormat(
    isDecimalPointFillZero: Boolean = true,
    decimalPointFillZeroCount: Int = 0,
    decimalPointPlaceholderCount: Int = 6,
    isWholeNumberFillZero: Boolean = true,
    wholeNumberFillZeroCount: Int = 0,
    wholeNumberPlaceholderCount: Int = 4,
    roundingMode: RoundingMode = RoundingMode.HALF_UP,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    isIgnoreZeroPrefix: Boolean = false,
    isShowThousandsSign: Boolean = false
): String {
    val decimalFormat = DecimalFormat()
    val decimalPointPlaceholder = "#"
    val shouldFillZeroSymbol = "0"
    val decimalPointSymbol = "."
    val thousandsSignSymbol = ","
    val wholeBuilder = StringBuilder()
    val decimalBuilder = StringBuilder()

    // Optional digits come before required zeros, so the default of 4 placeholders and 0 zeros
    // gives "####", and 4 placeholders with 2 zeros gives "##00".
    if (isWholeNumberFillZero) {
        wholeBuilder.append(
            decimalPointPlaceholder.repeat(
                max(0, wholeNumberPlaceholderCount - wholeNumberFillZeroCount)
            )
        )
        wholeBuilder.append(shouldFillZeroSymbol.repeat(wholeNumberFillZeroCount))
    } else {
        wholeBuilder.append(decimalPointPlaceholder.repeat(wholeNumberPlaceholderCount))
    }

    if (isShowThousandsSign && wholeBuilder.length > 3) {
        wholeBuilder.apply {
            val originalLength = length
            // For a 4-character integer pattern, commaCount is 1 and the comma goes in at index 1,
            // giving "#,###".
            val commaCount = originalLength / 3
            if (commaCount > 0) {
                for (i in 1..commaCount) {
                    insert(originalLength - 3 * i, thousandsSignSymbol)
                }
            }
        }
    }

    // 2 required zeros with the default 6 placeholders gives ".00####"; a zero count above the
    // placeholder count yields zeros only.
    val decimalPart = if (isDecimalPointFillZero) {
        run {
            val placeholderCount = max(
                0,
                decimalPointPlaceholderCount - decimalPointFillZeroCount
            )
            // With both counts zero no point is written, so only whole numbers are shown.
            if (placeholderCount + decimalPointFillZeroCount != 0) {
                decimalBuilder.append(decimalPointSymbol)
            }
            decimalBuilder.append(shouldFillZeroSymbol.repeat(decimalPointFillZeroCount))
            decimalBuilder.append(decimalPointPlaceholder.repeat(placeholderCount))
            decimalBuilder.toString()
        }
    } else {
        run {
            if (decimalPointPlaceholderCount != 0) {
                decimalBuilder.append(decimalPointSymbol)
            }
            decimalBuilder.append(
                decimalPointPlaceholder.repeat(decimalPointPlaceholderCount)
            )
            decimalBuilder.toString()
        }

    }

    decimalFormat.applyPattern(wholeBuilder.toString() + decimalPart)
    decimalFormat.positivePrefix = positivePrefix
    decimalFormat.negativePrefix = negativePrefix
    decimalFormat.roundingMode = roundingMode
    return decimalFormat.format(this).let { result ->
        if (isIgnoreZeroPrefix) {
            // Drops a leading plus only when the rest is a zero such as "+0" or "+0.00", which
            // matters when positivePrefix is "+".
            result.replace("^\\+(?=0(\\.0*)?$)".toRegex(), "")
        } else {
            result
        }
    }
}
