/*
 * Turns numbers into display strings. toNumberFormat builds a DecimalFormat pattern from digit
 * counts, and the Chinese-unit helper passes it scaled BigDecimals. The pattern is assembled in
 * order: integer '#' and '0' characters, optional grouping commas, then the fraction part.
 * Prefixes and the rounding mode are set on the same DecimalFormat before formatting. The compact
 * K/M/B formatter and the Double validity checks stand apart from that pipeline.
 */
package com.privovio.publicfeature.utils.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.max

private val CHINESE_UNIT_HUNDRED_MILLION = 1_00_000_000.toBigDecimal() // 億
private val CHINESE_UNIT_TEN_THOUSAND = 1_0000.toBigDecimal()          // 萬

/**
 * 將數字轉換成字串的格式
 * @param decimalPointPlaceholderCount 小數點最多幾位(四捨五入)
 * @param decimalPointFillZeroCount 小數點至少幾位(捨去的部分，若原小數點位數大於此參數，則補零)
 * @param wholeNumberPlaceholderCount 整數最多幾位
 * @param wholeNumberFillZeroCount 整數點至少幾位(捨去的部分，若原個數大於此參數，則補零)
 * @param isDecimalPointFillZero 在小數點長度不足時是否補零
 * @param isWholeNumberFillZero 在整數長度不足時是否補零
 * @param negativePrefix 給負數加上前綴
 * @param isIgnoreZeroPrefix 為零值時去除前方的符號，如 +0.00 可以轉為 0.00
 * @param roundingMode 設定 numbers 要應用的捨入模式
 * @param isShowThousandsSign 千位符號顯示
 */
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
    val builder = StringBuilder()

    //處理整數位數部分
    if (isWholeNumberFillZero) {
        // With fill zero on, '#' takes the placeholder slots left before the zeros. Placeholder 4
        // with fill 1 gives "###0", so zero prints as "0". A fill count above the placeholder
        // count gives only zeros.
        val numBeNumberChar = max(wholeNumberPlaceholderCount - wholeNumberFillZeroCount, 0)
        builder.append("#".repeat(numBeNumberChar))
        builder.append("0".repeat(wholeNumberFillZeroCount))
    } else {
        builder.append("#".repeat(wholeNumberPlaceholderCount))
    }
    val length = builder.length
    if (isShowThousandsSign && length > 3) {
        //例如:　#### 會得到 1
        val sign = length / 3
        //每3位數 加入分隔符號
        for (i in 1..sign) {
            // Commas go in every three places counted from the right: "###0" (length 4) gets one
            // comma at index 1, giving "#,##0".
            builder.insert(length - i * 3, ",")
        }
    }

    //處理小數位數部分
    builder.apply {
        val integerFormat = substring(startIndex = 0)
        clear()
        append(integerFormat)
    }
    if (isDecimalPointFillZero) {
        // Required '0's come first, then optional '#'s, and no '.' is written when both counts are
        // zero. Fill 0 with placeholder 2 gives ".##", so 1.5 → "1.5" and 1.0 → "1".
        val numBeNumberChar = max(decimalPointPlaceholderCount - decimalPointFillZeroCount, 0)
        if (numBeNumberChar + decimalPointFillZeroCount != 0) builder.append(".")
        builder.append("0".repeat(decimalPointFillZeroCount))
        builder.append("#".repeat(numBeNumberChar))
    } else {
        // With a placeholder count of 0 no '.' is written, so no fraction prints.
        if (decimalPointPlaceholderCount != 0) {
            builder.append(".")
        }
        builder.append("#".repeat(decimalPointPlaceholderCount))
    }
    decimalFormat.applyPattern(builder.toString())
    // Custom prefixes replace DecimalFormat's own sign, so a negative value shows exactly
    // negativePrefix. An empty negativePrefix drops the minus.
    decimalFormat.positivePrefix = positivePrefix
    decimalFormat.negativePrefix = negativePrefix
    decimalFormat.roundingMode = roundingMode
    val result = decimalFormat.format(this)

    //為零值時去除前方的符號，如 +0.00 可以轉為 0.00
    if (isIgnoreZeroPrefix) {
        // The lookahead removes a leading '+' only when the rest is zero: "+0.00" → "0.00", while
        // "+0.01" keeps its sign.
        return result.replace("^\\+(?=0(\\.0*)?$)".toRegex(), "")
    }
    return result
}

/**
 * Returns false for null, NaN and either infinity. The null check comes first so the receiver can
 * be smart-cast for isInfinite and isNaN.
 */
@Suppress("NOTHING_TO_INLINE")
fun Double?.isValid(): Boolean = this != null && !isInfinite() && !isNaN()

@Suppress("NOTHING_TO_INLINE")
fun Double?.isNotValid(): Boolean = !isValid()

/**
 * Returns the value itself when it is valid, otherwise the lambda's result. The lambda runs only
 * in the invalid case.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Double?.ifNotValid(defaultValue: () -> Double): Double {
    return if (isNotValid()) {
        defaultValue()
    } else {
        this!! // 此處可保證不會為null
    }
}

/**
 * @param maxDecimalCount 最大允許幾位小數點（超過四捨五入）
 * @param positivePrefix 給正數加上前綴
 * @param isShowThousandsSign 千位符號顯示
 */
fun Number.toChineseUnitFormat(
    maxDecimalCount: Int = 2,
    positivePrefix: String = "",
    isShowThousandsSign: Boolean = true
): String {
    // The value goes through its decimal string, so a Double keeps its printed digits. NaN or
    // infinity makes toBigDecimal throw NumberFormatException.
    val number = this.toString().toBigDecimal()
    // Division keeps maxDecimalCount decimals, rounding HALF_UP: 123456789 → 1.23 with 億, and
    // 12345 → 1.23 with 萬. 9999 is left unscaled and prints "9,999" with the default grouping.
    val (integerPart, chineseUnitSign) = when {
        number.abs() >= CHINESE_UNIT_HUNDRED_MILLION -> // >= 1億
            number.divide(CHINESE_UNIT_HUNDRED_MILLION, maxDecimalCount, RoundingMode.HALF_UP) to "億"
        number.abs() >= CHINESE_UNIT_TEN_THOUSAND -> // >= 1萬
            number.divide(CHINESE_UNIT_TEN_THOUSAND, maxDecimalCount, RoundingMode.HALF_UP) to "萬"
        else ->
            number to ""
    }
    return "${
        integerPart.toNumberFormat(
            isDecimalPointFillZero = true,
            decimalPointFillZeroCount = 0,
            decimalPointPlaceholderCount = maxDecimalCount,
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            wholeNumberPlaceholderCount = 4,
            negativePrefix = "-",
            positivePrefix = positivePrefix,
            isShowThousandsSign = isShowThousandsSign
        )
    }$chineseUnitSign"
}

/**
 * 更簡化的 String.format("&,d")
 * 1000 -> 1K
 * 10000 -> 10K
 * 100000 -> 100K
 * 1000000 -> 1M
 * 10000000 -> 10M
 * 100000000 -> 100M
 * 1000000000 -> 1B
 */
fun Int.toCompactFormat(): String {
    // The ranges that show one decimal floor to tenths, and the others use plain integer division:
    // 1234 → "1.2K", 5000 → "5K", 123456 → "123K", 1234567 → "1.2M", 2000000000 → "2B". Values
    // below 1000, negatives included, print unchanged.
    return when {
        this < 1_000 -> "$this"
        this < 10_000 -> this.floorFormatWithUnit(divisor = 100, unit = "K")
        this < 1_000_000 -> "${this / 1000}K"
        this < 10_000_000 -> this.floorFormatWithUnit(divisor = 100_000, unit = "M")
        this < 1_000_000_000 -> "${this / 1_000_000}M"
        else -> this.floorFormatWithUnit(divisor = 100_000_000, unit = "B")
    }
}

private fun Int.floorFormatWithUnit(divisor: Int, unit: String): String {
    // Divides so that one decimal digit remains, splits that digit off, and drops it when it is
    // zero: 1234 with divisor 100 → 12 → "1.2K".
    val bigger = this / divisor
    val integer = bigger / 10
    val decimal = bigger % 10
    return (if (decimal == 0) "$integer" else "$integer.$decimal") + unit
}
