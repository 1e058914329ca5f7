/*
 * Formats numbers into display strings and picks colours from comparisons. toNumberFormat builds a
 * DecimalFormat pattern from its flags, and the volume, price, commodity-price and percentage
 * helpers call it with fixed options, so changing it changes them all. The getCompareColor
 * overloads choose order_color_ea272d when a value is above its comparison, order_color_39b54a
 * when below and the default otherwise; the Float Compose overload goes through the Double one.
 * toBigDecimalOrNull maps NaN and infinities to null.
 */
package com.privovio.publicfeature.order.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * dp to px
 */
fun Number.dpToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
)

/**
 * 數字格式化
 *
 * @param isDecimalPointFillZero 小數點是否要依照[decimalPointFillZeroCount]填滿0
 * @param decimalPointFillZeroCount 小數點填滿0的數量
 * @param isWholeNumberFillZero 整數是否要依照[wholeNumberFillZeroCount]填滿0
 * @param wholeNumberFillZeroCount 整數填滿0的數量
 * @param roundingMode 捨去規則
 * @param negativePrefix 負數前綴字
 * @param positivePrefix 正數前綴字
 * @param isIgnoreZeroPrefix 零不會帶有任何前綴字
 * @param invalidText 帶入無效值的時候要返回的字串
 * @param isShowThousandsSign 顯示千分位符號
 *
 * @return 格式化後的字串
 */
fun Number?.toNumberFormat(
    isDecimalPointFillZero: Boolean = false,
    decimalPointFillZeroCount: Int = 0,
    isWholeNumberFillZero: Boolean = false,
    wholeNumberFillZeroCount: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    isIgnoreZeroPrefix: Boolean = false,
    invalidText: String = "-",
    isShowThousandsSign: Boolean = false
): String {
    // Null and NaN give invalidText; any other value, infinities included, goes on to
    // DecimalFormat.
    if (this == null || this is Float && this.isNaN() || this is Double && this.isNaN()) return invalidText

    val df = DecimalFormat()

    // 千分位符號 | 整數補零
    val integerPart = StringBuilder().apply {
        // The integer pattern is always four characters: count n gives (4-n) '#' then n '0', e.g.
        // n=1 gives "###0" so at least one digit shows; counts above 4 make repeat throw.
        if (isWholeNumberFillZero) {
            append("#".repeat(4 - wholeNumberFillZeroCount))
            append("0".repeat(wholeNumberFillZeroCount))
        } else {
            append("####")
        }

        // A comma at index 1 turns "###0" into "#,##0", grouping digits by three.
        if (isShowThousandsSign) insert(1, ",")
    }.toString()

    val decimalPart = StringBuilder(".").apply {
        // Count n gives exactly n decimals; otherwise ".##" shows at most two and drops trailing
        // zeros, e.g. 1.50 gives "1.5".
        if (isDecimalPointFillZero) {
            append("0".repeat(decimalPointFillZeroCount))
        } else {
            append("##")
        }
    }

    df.applyPattern("$integerPart$decimalPart")
    // Prefixes are set after applyPattern, which would otherwise reset them from the pattern.
    df.positivePrefix = positivePrefix
    df.negativePrefix = negativePrefix
    df.roundingMode = roundingMode

    val result = df.format(this)
    // Strips a leading '+' only when the rest is a zero such as "0" or "0.00", e.g. "+0" becomes
    // "0"; other prefixes stay.
    return if (isIgnoreZeroPrefix) {
        result.replace(
            Regex("^\\+(?=0(\\.0*)?$)"),
            ""
        )
    } else {
        result
    }
}

/**
 * 數量格式化
 */
fun Long.toVolumeFormat(): String = toNumberFormat(
    isWholeNumberFillZero = true,
    wholeNumberFillZeroCount = 1,
    isShowThousandsSign = true
)

/**
 * 數量格式化(Long) + 單位
 * @param transactionUnit 交易單位
 */
fun Long.toVolumeFormatWithUnitString(
    context: Context,
    transactionUnit: TransactionUnit
): String {
    // BoardLot shows the _1000 unit and uses Long division by 1000, so 2500 shows as "2" and the
    // remainder is dropped; other units show the raw count.
    val unitResId = if (transactionUnit == TransactionUnit.BoardLot) {
        R.string.pocket_unit_board_lot_1000
    } else {
        R.string.pocket_unit_board_lot_1
    }
    val unitString = context.getString(unitResId)
    val volume = if (transactionUnit == TransactionUnit.BoardLot) {
        this / 1000
    } else {
        this
    }
    return volume.toVolumeFormat() + unitString
}

/**
 * 金額格式化
 */
fun Number?.toPriceFormat(): String = toNumberFormat(
    isWholeNumberFillZero = true,
    wholeNumberFillZeroCount = 1,
    isShowThousandsSign = true
)

/**
 * 金額格式化(商品專用)
 */
fun BigDecimal?.toCommodityPriceFormat(): String {
    // Null returns the default invalidText "-".
    if (this == null) return this.toNumberFormat()

    return when {
        // From 1000 up there is no thousands separator and at most two decimals, e.g. 1234.50
        // gives "1234.5".
        this >= BigDecimal("1000") -> {// 大於等於1000，小數最多2位
            toNumberFormat(isWholeNumberFillZero = true, wholeNumberFillZeroCount = 1)
        }
        // From 100 to below 1000, exactly one decimal with HALF_EVEN, e.g. 123.45 gives "123.4".
        this >= BigDecimal("100") -> {// 大於等於100，小數固定1位
            toNumberFormat(
                isDecimalPointFillZero = true,
                decimalPointFillZeroCount = 1,
                isWholeNumberFillZero = true,
                wholeNumberFillZeroCount = 1
            )
        }
        else -> {// 小於100，小數固定2位
            // Below 100, negatives included, exactly two decimals, e.g. 5 gives "5.00".
            toNumberFormat(
                isDecimalPointFillZero = true,
                decimalPointFillZeroCount = 2,
                isWholeNumberFillZero = true,
                wholeNumberFillZeroCount = 1
            )
        }
    }
}

/**
 * NaN and infinities become null and so format as "-".
 */
fun Double.toCommodityPriceFormat() = toBigDecimalOrNull().toCommodityPriceFormat()

/**
 * 百分比格式化
 */
fun Number?.toPercentageFormat(): String = toNumberFormat() + "%".takeIf { this != null }.orEmpty()

/**
 * 取得數字比較後的字體顏色(Compose)
 *
 * Ex:
 * 傳入
 * [value] = 14000
 * [compare] = 183
 * 回應
 * 數字 14000 比 183 大，回傳紅色
 */
@Composable
fun getCompareColor(
    value: BigDecimal?,
    compare: BigDecimal? = BigDecimal.ZERO,
    @ColorRes defaultColorRes: Int = R.color.order_color_ffffff
): Color {
    @ColorRes val colorRes = when {
        value == null -> defaultColorRes
        compare == null -> defaultColorRes
        // BigDecimal == is scale-sensitive, so 1.0 against 1.00 skips this branch, but neither >
        // nor < holds for them either, so they still get the default.
        value == compare -> defaultColorRes
        value > compare -> R.color.order_color_ea272d
        value < compare -> R.color.order_color_39b54a
        else -> defaultColorRes
    }
    return colorResource(id = colorRes)
}

/**
 * 取得數字比較後的字體顏色
 *
 * Ex:
 * 傳入
 * [value] = 14000
 * [compare] = 183
 * 回應
 * 數字 14000 比 183 大，回傳紅色
 */
@ColorInt
fun Double?.getCompareColor(
    context: Context,
    compare: Double? = 0.0,
    @ColorRes defaultColorRes: Int = R.color.order_color_ffffff
): Int {
    @ColorRes val colorRes = when {
        this == null -> defaultColorRes
        compare == null -> defaultColorRes
        !this.isFinite() || !compare.isFinite() -> defaultColorRes
        else -> {
            // Going through toString compares the digits Double prints, e.g. 0.1 as exactly 0.1
            // rather than its binary expansion.
            val decimalOfValue = this.toString().toBigDecimal()
            val decimalOfCompare = compare.toString().toBigDecimal()
            when {
                decimalOfValue == decimalOfCompare -> defaultColorRes
                decimalOfValue > decimalOfCompare -> R.color.order_color_ea272d
                decimalOfValue < decimalOfCompare -> R.color.order_color_39b54a
                else -> defaultColorRes
            }
        }
    }
    return context.getCompatColor(colorRes)
}

/**
 * 取得數字比較後的字體顏色(Compose)
 *
 * Ex:
 * 傳入
 * [value] = 14000
 * [compare] = 183
 * 回應
 * 數字 14000 比 183 大，回傳紅色
 */
@Composable
fun getCompareColor(
    value: Float?,
    compare: Float? = 0f,
    @ColorRes defaultColorRes: Int = R.color.order_color_ffffff
): Color {
    val context = LocalContext.current
    // Both Floats are widened to Double, e.g. 0.1f becomes 0.10000000149011612, and the colour int
    // is wrapped in a Compose Color.
    return Color(value?.toDouble().getCompareColor(context, compare?.toDouble(), defaultColorRes))
}

/**
 * 轉換成BigDecimal，若為NaN或無限大數，會回應null
 */
fun Double.toBigDecimalOrNull(): BigDecimal? = when {
    // valueOf goes through Double's decimal string, so 0.1 stays 0.1 and 2.0 has scale 1.
    isNaN() || isInfinite() -> null
    else -> BigDecimal.valueOf(this)
}

/**
 * 轉換成BigDecimal，若為NaN或無限大數，會回應null
 */
fun Float?.toBigDecimalOrNull(): BigDecimal? = this?.toDouble()?.toBigDecimalOrNull()
