/*
 * Builds display strings for a commodity's close price, price change and percent change, and
 * answers two yes/no checks: whether it is an ETF and whether it has hit a price limit. Each
 * public function branches on the receiver's concrete subtype and hands the number to a formatter
 * from the utils extensions. A StockCommodity is split again by its Type through two private
 * helpers. No state is shared, and the functions can be called in any order.
 */
package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesNightCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.utils.extension.isPriceEqual
import com.privovio.publicfeature.utils.extension.toIndexCommonClosePriceFormat
import com.privovio.publicfeature.utils.extension.toIndexCommonPriceQuoteChangedFormat
import com.privovio.publicfeature.utils.extension.toTwClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwEtfClosePriceFormat
import com.privovio.publicfeature.utils.extension.toTwPriceChangedFormat
import com.privovio.publicfeature.utils.extension.toTwPriceQuoteChangedFormat

/**
 * 依商品類型回傳對應的收盤價格式化字串
 *
 * 集中處理 [StockCommodity.Type] 分歧：
 * - [StockCommodity.Type.Stock] 走 [toTwClosePriceFormat]
 * - [StockCommodity.Type.Etf]、[StockCommodity.Type.Etn] 走 [toTwEtfClosePriceFormat]
 */
fun AppCommodity.toClosePriceFormat(
    closePrice: Double?,
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    // Branches are tested in order, so the first type check that matches decides.
    // IndexCompilationCommodity, EmergingStockCommodity and the else fallback all call
    // toTwClosePriceFormat, so they produce the same output. Only the StockCommodity branch and
    // the index/futures group behave differently.
    return when (this) {
        is IndexCompilationCommodity -> closePrice.toTwClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is StockCommodity -> toStockClosePriceFormat(
            type,
            closePrice,
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is EmergingStockCommodity -> closePrice.toTwClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is InternationalIndexCommodity,
        is InternationalFuturesCommodity,
        is IndexCommodity,
        is FuturesCommodity,
        is FuturesNightCommodity -> closePrice.toIndexCommonClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        else -> closePrice.toTwClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )
    }
}

/**
 * Takes the already-extracted Type rather than the commodity, so the caller must have checked that
 * the receiver is a StockCommodity.
 */
private fun toStockClosePriceFormat(
    type: StockCommodity.Type,
    closePrice: Double?,
    positivePrefix: String,
    negativePrefix: String,
    invalidText: String
): String {
    // The when is used as an expression over an enum and has no else branch. Adding a new
    // StockCommodity.Type will therefore stop compilation here until the new value is handled.
    return when (type) {
        StockCommodity.Type.Stock -> closePrice.toTwClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        // ETF and ETN share one formatter; regular stocks use toTwClosePriceFormat instead.
        StockCommodity.Type.Etf,
        StockCommodity.Type.Etn -> closePrice.toTwEtfClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )
    }
}

/**
 * 依商品類型回傳對應的漲跌幅度格式化字串
 *
 * - **Stock**、興櫃股、指數彙編及其他類型：以 [toTwPriceChangedFormat] 搭配 [closePrice] 格式化 [priceChanged]。
 * - **ETF / ETN**：以 [toTwEtfClosePriceFormat] 直接格式化 [priceChanged]。
 * - **指數、期貨、國際指數、國際期貨**：以 [toIndexCommonClosePriceFormat] 格式化 [priceChanged]。
 *
 * @param closePrice 收盤價（可為 null）
 * @param priceChanged 漲跌幅度（可為 null）
 * @param positivePrefix 正數前綴
 * @param negativePrefix 負數前綴
 * @param invalidText 無效值時的預設文字
 */
fun AppCommodity.toPriceChangedFormat(
    closePrice: Double?,
    priceChanged: Double?,
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    // closePrice only affects the result in the branches that call toTwPriceChangedFormat. The
    // index/futures group formats priceChanged with the close-price formatter and never reads
    // closePrice.
    return when (this) {
        is IndexCompilationCommodity -> priceChanged.toTwPriceChangedFormat(
            closePrice,
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is StockCommodity -> toStockPriceChangedFormat(
            type,
            closePrice,
            priceChanged,
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is EmergingStockCommodity -> priceChanged.toTwPriceChangedFormat(
            closePrice,
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is InternationalIndexCommodity,
        is InternationalFuturesCommodity,
        is IndexCommodity,
        is FuturesCommodity,
        is FuturesNightCommodity -> priceChanged.toIndexCommonClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        else -> priceChanged.toTwPriceChangedFormat(
            closePrice,
            positivePrefix,
            negativePrefix,
            invalidText
        )
    }
}

/**
 * Mirrors toStockClosePriceFormat but for the change value; the caller must pass a
 * StockCommodity's type.
 */
private fun toStockPriceChangedFormat(
    type: StockCommodity.Type,
    closePrice: Double?,
    priceChanged: Double?,
    positivePrefix: String,
    negativePrefix: String,
    invalidText: String
): String {
    // This when is exhaustive over the enum for the same reason as in toStockClosePriceFormat, so
    // a new Type must be handled here too.
    return when (type) {
        // Only the Stock branch forwards closePrice to the formatter.
        StockCommodity.Type.Stock -> priceChanged.toTwPriceChangedFormat(
            closePrice,
            positivePrefix,
            negativePrefix,
            invalidText
        )

        // ETF and ETN format the change with the ETF close-price formatter, so closePrice is not
        // used on this path.
        StockCommodity.Type.Etf,
        StockCommodity.Type.Etn -> priceChanged.toTwEtfClosePriceFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )
    }
}

/**
 * 依商品類型回傳對應的漲跌百分比格式化字串
 *
 * 說明：涵蓋台股個股 / 興櫃股 / 指數 / 國際指數 / 期貨 / 國際期貨。
 * 指數、國際指數、期貨與國際期貨共用指數格式化；其他類型回傳 [invalidText]。
 *
 * @param priceQuoteChanged 漲跌百分比（可為 null）
 * @param positivePrefix 正數前綴
 * @param negativePrefix 負數前綴
 * @param invalidText 無效值時的預設文字
 */
fun AppCommodity.toPriceQuoteChangedFormat(
    priceQuoteChanged: Double?,
    positivePrefix: String = "",
    negativePrefix: String = "",
    invalidText: String = "-"
): String {
    // Percent change ignores StockCommodity.Type, so ETFs format the same way as stocks here. A
    // type outside both groups gets invalidText back even when priceQuoteChanged holds a valid
    // number.
    return when (this) {
        is IndexCompilationCommodity,
        is StockCommodity,
        is EmergingStockCommodity -> priceQuoteChanged.toTwPriceQuoteChangedFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        is InternationalIndexCommodity,
        is InternationalFuturesCommodity,
        is IndexCommodity,
        is FuturesCommodity,
        is FuturesNightCommodity -> priceQuoteChanged.toIndexCommonPriceQuoteChangedFormat(
            positivePrefix,
            negativePrefix,
            invalidText
        )

        else -> invalidText
    }
}

/**
 * 判斷是否為 ETF
 *
 * @return 僅 [StockCommodity] 且 [StockCommodity.type] 為 [StockCommodity.Type.Etf] 時為 true，其餘回傳 false。
 */
fun AppCommodity.isEtf(): Boolean {
    // An ETN returns false, and so does any non-StockCommodity.
    return when (this) {
        is StockCommodity -> type == StockCommodity.Type.Etf
        else -> false
    }
}

/**
 * 判斷是否觸及漲跌停（純股票邏輯）
 *
 * 僅 [StockCommodity] 有漲跌停判斷，其餘類型（含 null）直接回傳 `false`。
 *
 * @param closePrice 收盤價（可為 null）；異常值（NaN / 0）直接回傳 `false`
 * @param limitUp 漲停價（可為 null）
 * @param limitDown 跌停價（可為 null）
 */
fun AppCommodity?.isTwHitPriceLimit(
    closePrice: Double?,
    limitUp: Double?,
    limitDown: Double?
): Boolean {
    // The receiver is nullable, and a null receiver also fails the `is` check.
    // EmergingStockCommodity returns false here too.
    if (this !is StockCommodity) return false
    // These guards run before any comparison, so only a non-null, non-NaN, non-zero price reaches
    // isPriceEqual.
    if (closePrice == null || closePrice.isNaN() || closePrice == 0.0) return false
    // If either limit is missing, the result is false even when the other limit would match.
    if (limitUp == null || limitDown == null) return false
    // Matching either limit is enough. Because `||` stops at the first true result, limitDown is
    // not compared once limitUp matches.
    return closePrice.isPriceEqual(limitUp) || closePrice.isPriceEqual(limitDown)
}
