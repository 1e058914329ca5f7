/*
 * Formats Taiwan stock, futures and ETF prices and changes through toNumberFormat, and checks
 * whether a price sits on its limit-up or limit-down price. For stocks the number of decimals
 * depends on the price tier. Percentages and ETF prices always use two decimals. Double prices are
 * compared with the isPriceEqual tolerance, and BigDecimal prices with compareTo.
 */
package com.privovio.publicfeature.utils.extension

import java.math.BigDecimal
import kotlin.math.abs

//下跌至接近這個價格就會被鎖(有可能還是會成交)
@Suppress("NOTHING_TO_INLINE")
inline fun Double?.isHitLimit(limitUp: Double?, limitDown: Double?): Boolean {
    // Null, NaN or zero prices and missing limits all give false. Otherwise, a match with either
    // limit within the tolerance counts as a hit.
    if (this == null || this.isNaN() || this == 0.0 || limitUp == null || limitDown == null) {
        return false
    }

    return this.isPriceEqual(limitUp) || this.isPriceEqual(limitDown)
}

@Suppress("NOTHING_TO_INLINE")
inline fun BigDecimal?.isHitLimit(limitUp: BigDecimal?, limitDown: BigDecimal?): Boolean {
    if (this == null) return false

    if (limitUp == null || limitDown == null) return false

    // compareTo ignores scale, so 2.50 and 2.5 count as equal, which equals would not do.
    return this.compareTo(limitUp) == 0 || this.compareTo(limitDown) == 0
}

/**
 * 依據原點設定需加千分號來決定在小數點擺放幾位，適用盤中快照及手動刷新
 * ex:盤中快照：2603 長榮   506->文字規格：506
 *      2337 旺宏     48.45->文字規格：48.45
 *      1476 儒鴻   3.40->文字規格：3.40
 *
 */
fun Double?.toTwClosePriceFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // The price tier sets both the minimum and maximum decimals: 506 → "506", 60.25 → "60.3",
    // 48.45 → "48.45", 3.4 → "3.40". Zero or negative prices get no decimals.
    val decimalPointFillZeroCount = when {
        this >= 500.0 -> 0
        this >= 50.0 -> 1
        this > 0.0 -> 2
        else -> 0
    }
    return this.toNumberFormat(
        isWholeNumberFillZero = true,
        wholeNumberFillZeroCount = 1,
        decimalPointFillZeroCount = decimalPointFillZeroCount,
        decimalPointPlaceholderCount = decimalPointFillZeroCount,
        wholeNumberPlaceholderCount = 4,
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix
    )
}

/**
 * 依據原點設定需加千分號來決定在小數點擺放幾位，適用即時成交和手動刷新
 */
fun Double?.toTwPriceChangedFormat(
    currentPrice: Double?,
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (currentPrice == null || this == null) return invalidText
    // The decimals follow the current price, not the change, so a change of 1.5 at price 520
    // prints "2". A current price of zero or below takes two decimals here.
    val decimalPointFillZeroCount = when {
        currentPrice >= 500.0 -> 0
        currentPrice >= 50.0 -> 1
        else -> 2
    }
    return this.toNumberFormat(
        isWholeNumberFillZero = true,
        wholeNumberFillZeroCount = 1,
        decimalPointFillZeroCount = decimalPointFillZeroCount,
        decimalPointPlaceholderCount = decimalPointFillZeroCount,
        wholeNumberPlaceholderCount = 4,
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix
    )
}

/**
 * 兩個Double相等判斷
 * 如果兩個交易價格相差小於0.0001, 應該要被視為相等
 */
@PublishedApi
internal const val ACCEPTABLE_PRICE_DEVIATION = 0.0001

@Suppress("NOTHING_TO_INLINE")
inline fun Double?.isPriceEqual(other: Double?): Boolean {
    return this != null && other != null && !this.isNaN() && !other.isNaN() &&
            abs(this - other) < ACCEPTABLE_PRICE_DEVIATION
}

/**
 * 依據小數點需加千分號來決定在小數點擺放幾位，適用盤中快照及手動刷新
 * ex:盤中快照：上證綜指 0.310%  -> will display 0.31 % ->文字規格：0.31%
 *      加權指數-0.990% -> will display -0.99% ->文字規格：-0.99%
 *
 */
fun Double?.toTwPriceQuoteChangedFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // Uses two fixed decimals and a "%" suffix: 0.31 → "0.31%".
    return "${
        this.toNumberFormat(
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            decimalPointFillZeroCount = 2,
            decimalPointPlaceholderCount = 2,
            wholeNumberPlaceholderCount = 4,
            positivePrefix = positivePrefix,
            negativePrefix = negativePrefix
        )
    }%"
}

/**
 * 依據小數點需加千分號來決定在小數點擺放幾位，適用盤中快照及手動刷新
 * ex:盤中快照：TWD.TW 0.03->文字規格：0.03
 *      00719B 南非幣ETN 0.47->文字規格：0.47
 */
fun Double?.toTwEtfClosePriceFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // Always uses two decimals regardless of price: 0.03 stays "0.03" and 12 becomes "12.00".
    return this.toNumberFormat(
        isWholeNumberFillZero = true,
        wholeNumberFillZeroCount = 1,
        decimalPointFillZeroCount = 2,
        decimalPointPlaceholderCount = 2,
        wholeNumberPlaceholderCount = 4,
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix
    )
}
