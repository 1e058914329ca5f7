/*
 * Formats nullable Doubles as index and futures quote text by passing fixed digit settings to
 * toNumberFormat, and shortens a volume to a number with a 萬, 億 or 兆 unit. Each price helper
 * returns invalidText for null before it formats anything. The prefixes go straight into the
 * DecimalFormat, so with the empty defaults a negative value prints without a minus sign.
 */
package com.privovio.publicfeature.utils.extension

import java.text.DecimalFormat

/**
 * 依據小數點需加千分號來決定在小數點擺放幾位，適用盤中快照及手動刷新
 */
fun Double?.toIndexCommonClosePriceFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // The pattern becomes "###0.00", which gives at least one integer digit and exactly two
    // decimals rounded HALF_UP: 3.456 → "3.46" and 0.5 → "0.50".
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

/**
 * 依據小數點需加千分號來決定在小數點擺放幾位，不顯示小數點和小數
 * ex:盤中快照：TX1!  26320->文字規格：26320
 *      TX1!  26350.5->文字規格：26351
 */
fun Double?.toTwFuturesClosePriceFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // No decimal point is written, so the value rounds HALF_UP to a whole number: 26350.5 →
    // "26351".
    return this.toNumberFormat(
        isDecimalPointFillZero = false,
        isWholeNumberFillZero = true,
        wholeNumberFillZeroCount = 1,
        decimalPointFillZeroCount = 0,
        decimalPointPlaceholderCount = 0,
        wholeNumberPlaceholderCount = 4,
        positivePrefix = positivePrefix,
        negativePrefix = negativePrefix
    )
}

/**
 * 依據小數點需加千分號來決定在小數點擺放幾位，適用盤中快照及手動刷新
 * ex:盤中快照：上證綜指 0.310%  will display 0.31 % ->文字規格：0.31%
 *      加權指數-0.990% will display -0.99% ->文字規格：-0.99%
 *
 */
fun Double?.toIndexCommonPriceQuoteChangedFormat(
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    if (this == null) return invalidText
    // This is the same two-decimal pattern as the close price, with "%" appended. The value is
    // already treated as a percentage, because a pattern without '%' does not multiply by 100.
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
 * 取得成交量視圖顯示文字
 * @param maxLength 字串長度最大值
 */
fun Double?.getFormattedVolumeText(maxLength: Int = 5): String {
    var formattedVolumeText: String
    val volume = this ?: 0.0
    val parses = arrayOf("", "萬", "億", "兆")
    val formattedNumberText = DecimalFormat("####E00").format(volume)
    // The last two characters of the scientific text are read as the exponent's tens and ones
    // digits. The last three characters (E plus two digits) are then cut off, which leaves the
    // mantissa.
    val index = Character.getNumericValue(formattedNumberText[formattedNumberText.length - 1])
    val numberOfDigits = Character.getNumericValue(formattedNumberText[formattedNumberText.length - 2]).toString() + "" + index
    formattedVolumeText = formattedNumberText.substring(0, formattedNumberText.length - 3)

    // Characters are dropped from the end while the text is longer than maxLength or ends in a
    // bare dot: "12.3456" with maxLength 5 → "12.34", and "1234." → "1234".
    while (formattedVolumeText.length > maxLength || Regex("[0-9]+\\.").matches(formattedVolumeText)) {
        formattedVolumeText = formattedVolumeText.substring(0, formattedVolumeText.length - 1)
    }
    // The exponent divided by 4 picks the unit: 0–3 → none, 4–7 → 萬, 8–11 → 億, 12–15 → 兆. Any
    // larger exponent gets no unit.
    val parse = parses.getOrNull(numberOfDigits.toInt() / 4) ?: ""
    formattedVolumeText += parse

    return formattedVolumeText
}
