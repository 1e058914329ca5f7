package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 台股最小跳動點相關
 * 台股價格跳動點規則
 * - 股票：10 元以下 0.01；10 ~ 50 元 0.05；50 ~ 100 元 0.1；100 ~ 500 元 0.5；500 ~ 1000 元 1；1000 元以上 5。
 * - ETF / ETN：50 元以下 0.01；50 元以上 0.05。
 *
 * 本檔提供 [AppCommodity] 對應的級距長度 / 跳動點對齊函式。
 *
 * 邊界值屬於較高一級的起始區間（例如 10.0 落入 0.05 級）。
 *
 * 股票、ETF / ETN 與興櫃股以外的商品由 [toTwTickRule] 回傳 `null` 表示無此規則，相關函式一律回傳 `null`，
 * 呼叫端需自行決定 fallback。
 */

// region 常量
private val TICK_0_01 = BigDecimal.valueOf(0.01)
/**
 * valueOf(Double) goes through the double's shortest decimal string, so 0.05 is held as exactly
 * 0.05 rather than its binary expansion.
 */
private val TICK_0_05 = BigDecimal.valueOf(0.05)
private val TICK_0_1 = BigDecimal.valueOf(0.1)
private val TICK_0_5 = BigDecimal.valueOf(0.5)
private val TICK_1 = BigDecimal.ONE
private val TICK_5 = BigDecimal.valueOf(5.0)

/**
 * Each bound is compared with <, so the bound itself opens the higher band.
 */
private val BOUND_10 = BigDecimal.TEN
private val BOUND_50 = BigDecimal.valueOf(50)
private val BOUND_100 = BigDecimal.valueOf(100)
private val BOUND_500 = BigDecimal.valueOf(500)
private val BOUND_1000 = BigDecimal.valueOf(1000)
// endregion

/**
 * 回傳此商品對應的單位跳動點（Double）。
 *
 * 內部委派給 [toTwTickSize] 的 [BigDecimal] 版本。
 *
 * 若 [price] 為 [Double.NaN] 將回傳 [Double.NaN]；若此商品無可用價格 tick 規則，
 * 同樣回傳 [Double.NaN]，呼叫端可透過 [Double.isNaN] 判斷「沒有可用的 tick 規則」。
 * 精度敏感運算請改用 [BigDecimal] 版本。
 *
 * @param price 用於查級距的價格。
 * @return 對應的單位跳動點；NaN 或無可用規則時回傳 [Double.NaN]。
 */
fun AppCommodity.toTwTickSize(price: Double): Double {
    // BigDecimal.valueOf throws NumberFormatException on NaN, so NaN is screened out before
    // conversion.
    if (price.isNaN()) return Double.NaN
    // A missing tick rule also maps to NaN, so the result cannot tell it apart from a NaN price;
    // hasTwPriceTick answers that.
    return toTwTickSize(BigDecimal.valueOf(price))?.toDouble() ?: Double.NaN
}

/**
 * 回傳此商品在指定 [price] 下的最小跳動點級距長度。
 *
 * 例如股票 12.30 → `0.05`、股票 1500 → `5`、ETF 35.20 → `0.01`、ETF 55.00 → `0.05`、
 * 無可用規則的商品回傳 `null`。
 *
 * @param price 用於查級距的價格。
 * @return 對應的級距（單位跳動點）；此商品無可用規則時回傳 `null`。
 */
fun AppCommodity.toTwTickSize(price: BigDecimal): BigDecimal? = when (toTwTickRule()) {
    // This when over the nullable enum has no else. A new TwTickRule constant fails to compile
    // until it is handled here and in roundToTwTick.
    null -> null
    TwTickRule.Stock -> stockTickRange(price)
    TwTickRule.EtfEtn -> etfEtnTickRange(price)
}

/**
 * 將 [price] 對齊到此商品所處級距的跳動點。
 *
 * 內部委派給 [roundToTwTick] 的 [BigDecimal] 版本；
 * 精度敏感的連鎖運算（重試、累加）請優先使用 [BigDecimal] 版本。
 *
 * 若 [price] 為 [Double.NaN] 將回傳 [Double.NaN]；若此商品無可用價格 tick 規則，
 * 同樣回傳 [Double.NaN]，呼叫端可透過 [Double.isNaN] 判斷「沒有可用的 tick 規則」。
 *
 * @param price 待對齊的價格。
 * @return 對齊後的價格；NaN 或無可用規則時回傳 [Double.NaN]。
 */
fun AppCommodity.roundToTwTick(price: Double): Double {
    if (price.isNaN()) return Double.NaN
    return roundToTwTick(BigDecimal.valueOf(price))?.toDouble() ?: Double.NaN
}

/**
 * 將 [price] 對齊到此商品所處級距的跳動點。
 *
 * 先以 [RoundingMode.HALF_UP] 調整到對應小數位數（股票：< 50 兩位、< 500 一位、其餘整數；ETF / ETN：兩位），
 * 若仍未落在跳動點上：500 元以下股票與 ETF / ETN 進位到下一個跳動點；
 * 500 元以上股票依個位數是否小於跳動點決定捨去或進位。
 *
 * @param price 待對齊的價格。
 * @return 對齊後的價格；此商品無可用規則時回傳 `null`。
 */
fun AppCommodity.roundToTwTick(price: BigDecimal): BigDecimal? = when (toTwTickRule()) {
    null -> null
    TwTickRule.Stock -> roundToStockTick(price)
    TwTickRule.EtfEtn -> roundToEtfEtnTick(price)
}

/**
 * 判斷此商品目前是否存在可用的價格 tick 規則。
 *
 * 股票（含 ETF / ETN）與興櫃股可取得 tick 資訊，其餘商品回傳 `false`，
 * 與 [toTwTickSize] / [roundToTwTick] 回傳 `null` 的情況一致。
 */
fun AppCommodity.hasTwPriceTick(): Boolean = toTwTickRule() != null

/**
 * 此商品所屬的台股 tick 規則分群；`null` 代表目前沒有可用的價格 tick 規則。
 */
private fun AppCommodity.toTwTickRule(): TwTickRule? {
    if (this is StockCommodity) {
        return when (type) {
            // Etn shares the Etf tick rule, though isEtf reports only Etf.
            StockCommodity.Type.Etf, StockCommodity.Type.Etn -> TwTickRule.EtfEtn
            StockCommodity.Type.Stock -> TwTickRule.Stock
        }
    }
    // Emerging stocks share the stock tick table.
    if (this is EmergingStockCommodity) {
        return TwTickRule.Stock
    }
    return null
}

/**
 * 股票（與興櫃股）的最小跳動點級距規則。
 *
 * 級距起點包含於該區間（例如 10.0 屬於 0.05 區間，50.0 屬於 0.1 區間）。
 */
private fun stockTickRange(price: BigDecimal): BigDecimal = when {
    price < BOUND_10 -> TICK_0_01 // 0.01
    price < BOUND_50 -> TICK_0_05 // 0.05
    price < BOUND_100 -> TICK_0_1 // 0.1
    price < BOUND_500 -> TICK_0_5 // 0.5
    price < BOUND_1000 -> TICK_1 // 1
    else -> TICK_5 // 5
}

/**
 * ETF / ETN 的最小跳動點級距規則。
 */
private fun etfEtnTickRange(price: BigDecimal): BigDecimal = when {
    price < BOUND_50 -> TICK_0_01 // 0.01
    else -> TICK_0_05 // 0.05
}

/**
 * 依股票級距把 [price] 對齊到跳動點。
 *
 * 先四捨五入到該價位的小數位數，再算出與跳動點的差（delta），只加一次即對齊。
 */
private fun roundToStockTick(price: BigDecimal): BigDecimal {
    // Decimal places follow the raw price, but the tick comes from the rounded value. So 49.996
    // becomes 50.00, gets tick 0.1 and stays 50.00.
    val rounded = when {
        price < BOUND_50 -> price.setScale(2, RoundingMode.HALF_UP)
        price < BOUND_500 -> price.setScale(1, RoundingMode.HALF_UP)
        else -> price.setScale(0, RoundingMode.HALF_UP)
    }

    val tick = stockTickRange(rounded)
    // remainder 帶有小數位數，必用 compareTo 比較（equals 比 scale）。
    val remainder = rounded.remainder(tick)
    val zero = BigDecimal.ZERO

    // Below 500 an off-tick value always rounds up. 12.33 leaves remainder 0.03 against tick 0.05,
    // so 0.02 is added to give 12.35.
    val delta = when {
        // 500 元以下：未對齊時進位到下一個跳動點
        price < BOUND_500 -> when {
            remainder.compareTo(tick) == 0 || remainder.compareTo(zero) == 0 -> zero
            else -> tick.subtract(remainder)
        }

        // At 500 and above the price is already whole, so with tick 1 (below 1000) the remainder
        // is always zero. Above 1000 a units digit below 5 drops to the lower ten and any other
        // rises to the next ten: 1504 → 1500, 1506 → 1510.
        remainder.compareTo(zero) == 0 -> zero
        // 500 元以上：個位數小於跳動點時捨去，否則進位
        else -> if (rounded.remainder(BOUND_10) < tick) remainder.negate() else tick.subtract(remainder)
    }
    return rounded + delta
}

/**
 * 依 ETF/ETN 級距把 [price] 對齊到跳動點（涵蓋 < 50 與 ≥ 50 兩帶）。
 *
 * 先四捨五入到兩位小數，未落在跳動點上時進位到下一個跳動點。
 */
private fun roundToEtfEtnTick(price: BigDecimal): BigDecimal {
    // ETF / ETN keep two decimals in both bands. 55.03 gets tick 0.05, leaves remainder 0.03 and
    // rises to 55.05.
    val rounded = price.setScale(2, RoundingMode.HALF_UP)

    // The tick is taken from the rounded price, so 49.996 rounds to 50.00 and is checked against
    // 0.05.
    val tick = etfEtnTickRange(rounded)
    val remainder = rounded.remainder(tick)
    val zero = BigDecimal.ZERO
    val delta = when {
        // remainder 帶有小數位數，必用 compareTo（equals 比 scale）。
        remainder.compareTo(tick) == 0 || remainder.compareTo(zero) == 0 -> zero
        else -> tick.subtract(remainder)
    }
    return rounded + delta
}
