package com.privovio.publicfeature.domain.usecase.klinesubchart.calculator

import com.privovio.publicfeature.domain.usecase.klinesubchart.bias.data.KLineBias
import com.privovio.publicfeature.domain.usecase.klinesubchart.kdj.data.KLineKdj
import com.privovio.publicfeature.domain.usecase.klinesubchart.rsi.data.KLineRsi
import java.util.Calendar
import kotlin.math.abs

/**
 * 次圖指標共用計算與填值工具。
 */
object KLineIndicatorCalculator {
    /** KDJ 初始值。 */
    private const val KDJ_INITIAL_VALUE = 50.0

    /** KDJ 平滑權數。 */
    private const val KDJ_PREVIOUS_WEIGHT = 2.0 / 3.0

    /** K/D 平滑所用除數。 */
    private const val KDJ_DIVISOR = 3.0

    /** RSV 指標預設週期。 */
    private const val RSV_PERIOD = 9

    /** 百分比轉換基準。 */
    private const val PERCENTAGE_BASE = 100

    /** RSI 分数上限。 */
    private const val FULL_RSI = 100.0

    /** MACD 預設長期 EMA 週期。 */
    private const val DEFAULT_MACD_LONG_PERIOD = 26

    /** MACD 預設短期 EMA 週期。 */
    private const val DEFAULT_MACD_SHORT_PERIOD = 12

    /** MACD 預設訊號線週期。 */
    private const val DEFAULT_MACD_SIGNAL_PERIOD = 9

    /**
     * KDJ 計算所需欄位。
     */
    data class KdjInput(
        val date: Calendar,
        val highestPrice: Double,
        val lowestPrice: Double,
        val closingPrice: Double,
        val volume: Long
    ) {
        companion object {
            /**
             * 建立 KDJ 計算輸入。
             *
             * 呼叫端只需要傳入資料來源原本的可空欄位，是否能參與計算由此函式統一判斷。
             *
             * @param volume 成交量；無值時以 0 代入。
             * @return 可參與計算時回傳輸入，資料缺少最高、最低或收盤價時回傳 null。
             */
            fun from(
                date: Calendar,
                highestPrice: Double?,
                lowestPrice: Double?,
                closingPrice: Double?,
                volume: Long?
            ): KdjInput? {
                // Each `?: return null` exits `from` itself, so a missing high, low or close
                // yields no input at all, while a missing volume becomes 0 and the row is later
                // treated as a suspended row.
                return KdjInput(
                    date = date,
                    highestPrice = highestPrice ?: return null,
                    lowestPrice = lowestPrice ?: return null,
                    closingPrice = closingPrice ?: return null,
                    volume = volume ?: 0L
                )
            }
        }
    }

    /**
     * MACD 計算結果。
     *
     * @property dif 快慢 EMA 差值。
     * @property macd 差值 EMA。
     * @property histogram 能量柱，計算 dif / macd 皆有值時才回傳。
     */
    data class MacdPoint(
        val dif: Double?,
        val macd: Double?,
        val histogram: Double?
    )

    /**
     * 依指定 MA 週期，與收盤價逐點計算乖離率。
     *
     * @param closingPrices 時間排序後的收盤價序列。
     * @param maPeriod MA 週期。
     * @return 與收盤價逐點計算乖離率結果；週期不足時回傳空清單。
     */
    fun calculateBias(
        closingPrices: List<Pair<Calendar, Double>>,
        maPeriod: Int
    ): List<KLineBias.Value> {
        /**
         * The `maPeriod <= 0` check also keeps the division at `windowSum / maPeriod` from
         * dividing by zero.
         */
        if (maPeriod <= 0 || closingPrices.size < maPeriod) {
            return emptyList()
        }

        val result = mutableListOf<KLineBias.Value>()
        var windowSum = 0.0

        closingPrices.forEachIndexed { index, (date, closingPrice) ->
            windowSum += closingPrice
            // The price leaving the window is subtracted before the warm-up check, so the running
            // sum always covers exactly the last `maPeriod` closes.
            if (index >= maPeriod) {
                windowSum -= closingPrices[index - maPeriod].second
            }

            if (index < maPeriod - 1) {
                return@forEachIndexed
            }

            val ma = windowSum / maPeriod
            // A zero average would make the division undefined, so that point is dropped; the
            // result can then be shorter than the input and is not index-aligned with it.
            if (ma == 0.0) {
                return@forEachIndexed
            }

            // With an average of 100 and a close of 110, bias is (110 - 100) * 100 / 100 = 10.
            result += KLineBias.Value(
                date = date,
                bias = ((closingPrice - ma) * PERCENTAGE_BASE) / ma
            )
        }

        return result
    }

    /**
     * 計算 RSI。
     *
     * 使用 Wilder 平滑化算法，前 rsiPeriod 根 K 棒的 RSI 為 null，之後於區間內同時出現漲與跌時開始有值。
     *
     * @param closingPrices 時間排序後的收盤價序列。
     * @param rsiPeriod RSI 週期。
     * @return 與收盤價序列等長、包含 null 填值位置的 RSI 結果。
     */
    fun calculateRsi(
        closingPrices: List<Pair<Calendar, Double>>,
        rsiPeriod: Int
    ): List<KLineRsi.Value> {
        if (rsiPeriod <= 0 || closingPrices.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<KLineRsi.Value>()
        var rsiAverageGain = 0.0
        var rsiAverageLoss = 0.0
        var rsiInitialized = false

        var rsiGainSum = 0.0
        var rsiLossSum = 0.0
        var rsiCount = 0
        var rsiLossCount = 0

        closingPrices.forEachIndexed { index, (date, closingPrice) ->
            if (index == 0) {
                result += KLineRsi.Value(date, null)
                return@forEachIndexed
            }

            val change = closingPrice - closingPrices[index - 1].second

            if (!rsiInitialized) {
                if (change > 0) {
                    rsiGainSum += change
                    rsiCount++
                } else if (change < 0) {
                    rsiLossSum += change
                    rsiLossCount++
                }
                // Seeding waits until at least one up move and one down move have been seen, and
                // both averages divide by the number of changes so far; a series moving only one
                // way stays null throughout.
                if (index >= rsiPeriod && rsiCount > 0 && rsiLossCount > 0) {
                    rsiAverageGain = rsiGainSum / index
                    rsiAverageLoss = abs(rsiLossSum / index)
                    rsiInitialized = true
                    result += KLineRsi.Value(date, toRsi(rsiAverageGain, rsiAverageLoss))
                } else {
                    result += KLineRsi.Value(date, null)
                }
            } else {
                // This is Wilder smoothing with period 14: each new average is (old * 13 + change)
                // / 14, and a flat bar decays both averages.
                val period = rsiPeriod.toDouble()
                val periodMinus1 = (rsiPeriod - 1).toDouble()
                if (change > 0) {
                    rsiAverageGain = (rsiAverageGain * periodMinus1 + change) / period
                    rsiAverageLoss = rsiAverageLoss * periodMinus1 / period
                } else if (change < 0) {
                    rsiAverageGain = rsiAverageGain * periodMinus1 / period
                    rsiAverageLoss = (rsiAverageLoss * periodMinus1 + abs(change)) / period
                } else {
                    rsiAverageGain = rsiAverageGain * periodMinus1 / period
                    rsiAverageLoss = rsiAverageLoss * periodMinus1 / period
                }
                result += KLineRsi.Value(date, toRsi(rsiAverageGain, rsiAverageLoss))
            }
        }

        return result
    }

    /**
     * 計算 KDJ。
     *
     * 依照交易順序逐筆執行狀態機；成交量 <= 0 的停牌列會保留日期並沿用上一筆狀態輸出。
     *
     * @param candlesticks KDJ 輸入。
     * @return 與輸入等長的 KDJ 結果；rsvPeriod 筆正常資料累積前填 null。
     */
    fun calculateKdj(candlesticks: List<KdjInput>): List<KLineKdj> {
        val highs = ArrayDeque<Double>()
        val lows = ArrayDeque<Double>()
        var previousK = KDJ_INITIAL_VALUE
        var previousD = KDJ_INITIAL_VALUE
        var hasCalculatedKd = false

        return candlesticks.map { input ->
            if (input.volume <= 0L) {
                return@map KLineKdj(
                    date = input.date,
                    k = previousK.takeIf { hasCalculatedKd },
                    d = previousD.takeIf { hasCalculatedKd }
                )
            }

            highs.addLast(input.highestPrice)
            lows.addLast(input.lowestPrice)
            // Highs and lows are always pushed and trimmed together, so both deques keep the same
            // size.
            if (highs.size > RSV_PERIOD) {
                highs.removeFirst()
                lows.removeFirst()
            }
            if (highs.size < RSV_PERIOD) {
                return@map KLineKdj(input.date, k = null, d = null)
            }

            val highestHigh = highs.max()
            val lowestLow = lows.min()
            val range = highestHigh - lowestLow
            // A flat window with high equal to low gives an RSV of 0 rather than dividing by zero.
            val rsv = if (range == 0.0) {
                0.0
            } else {
                ((input.closingPrice - lowestLow) / range) * PERCENTAGE_BASE
            }

            // K must be updated before D, because D smooths the new K. Starting from 50 with an
            // RSV of 80, K = 2/3 * 50 + 80 / 3 = 60 and D = 2/3 * 50 + 60 / 3 ≈ 53.33.
            previousK = (
                KDJ_PREVIOUS_WEIGHT * previousK + rsv / KDJ_DIVISOR
                )
            previousD = (
                KDJ_PREVIOUS_WEIGHT * previousD + previousK / KDJ_DIVISOR
                )
            hasCalculatedKd = true
            KLineKdj(input.date, previousK, previousD)
        }
    }

    /**
     * 計算 SMA，期間需要與值序列等長，並於不足處回傳 null。
     *
     * @param values SMA 輸入值序列，順序需與最終填值結果一致。
     * @param period SMA 週期。
     * @return 與 [values] 等長的 SMA 結果；週期不足或週期不合法時受影響位置填 null。
     */
    fun calculateSma(values: List<Double>, period: Int): List<Double?> {
        if (period <= 0) {
            return values.map { null }
        }

        var windowSum = 0.0
        return values.mapIndexed { index, value ->
            windowSum += value
            if (index >= period) {
                windowSum -= values[index - period]
            }
            if (index < period - 1) null else windowSum / period
        }
    }

    /**
     * 計算 MACD 所需的 DIF、EMA 與 MACD 柱狀值。
     *
     * @param values 時間排序後的收盤價序列。
     * @param shortPeriod 短期 EMA 週期。
     * @param longPeriod 長期 EMA 週期。
     * @param signalPeriod DIF 的 EMA 週期。
     * @return 與收盤價序列等長、包含 MACD 線、訊號線與柱狀值的結果。
     */
    fun calculateMacd(
        values: List<Double>,
        shortPeriod: Int = DEFAULT_MACD_SHORT_PERIOD,
        longPeriod: Int = DEFAULT_MACD_LONG_PERIOD,
        signalPeriod: Int = DEFAULT_MACD_SIGNAL_PERIOD
    ): List<MacdPoint> {
        val shortEma = calculateEma(values, shortPeriod)
        val longEma = calculateEma(values, longPeriod)
        val difSeries = values.indices.map { index ->
            val short = shortEma[index]
            val long = longEma[index]
            if (short == null || long == null) null else short - long
        }
        // Once both EMAs have started they stay non-null, so every DIF from `difOffset` onward has
        // a value. With the defaults 12/26/9, DIF starts at index 25 and the signal line starts at
        // index 33.
        val difOffset = difSeries.indexOfFirst { it != null }
        val macdSeries = MutableList<Double?>(values.size) { null }
        if (difOffset >= 0) {
            // The signal EMA indexes are relative to the dropped prefix, so `difOffset` is added
            // back when writing into `macdSeries`.
            calculateEma(difSeries.drop(difOffset).map { it ?: 0.0 }, signalPeriod)
                .forEachIndexed { index, value -> macdSeries[index + difOffset] = value }
        }
        return values.indices.map { index ->
            val dif = difSeries[index]
            val macd = macdSeries[index]
            MacdPoint(
                dif = dif,
                macd = macd,
                histogram = if (dif == null || macd == null) null else dif - macd
            )
        }
    }

    /**
     * 計算 EMA，期間需要與值序列等長，並於不足處回傳 null。
     *
     * 起始值採前 period 筆平均。
     *
     * @param values EMA 輸入值序列，順序需與最終填值結果一致。
     * @param period EMA 週期，需為正整數；輸入不足一個窗口或週期不合法時回傳全 null。
     * @return 與 [values] 等長的 EMA 結果；窗口未形成之前受影響位置填 null。
     */
    fun calculateEma(
        values: List<Double>,
        period: Int
    ): List<Double?> {
        if (period <= 0 || values.size < period) {
            return values.map { null }
        }

        // With period 9 the multiplier is 2 / 10 = 0.2, so each step moves the EMA 20% toward the
        // new value.
        val multiplier = 2.0 / (period + 1)
        val result = MutableList<Double?>(values.size) { null }
        var ema = values.take(period).average()
        // The seed is written at index `period - 1`, the first position where a full window
        // exists, and all earlier positions stay null.
        result[period - 1] = ema

        for (index in period until values.size) {
            ema += (values[index] - ema) * multiplier
            result[index] = ema
        }

        return result
    }

    private fun toRsi(averageGain: Double, averageLoss: Double): Double {
        // A zero average loss would divide by zero: it maps to 100, or to 0 when there was no gain
        // either.
        if (averageLoss == 0.0) {
            return if (averageGain == 0.0) 0.0 else FULL_RSI
        }
        // With an average gain of 2 and an average loss of 1, the ratio is 2 and RSI = 100 * 2 / 3
        // ≈ 66.67.
        val ratio = averageGain / averageLoss
        return FULL_RSI * ratio / (1 + ratio)
    }
}
