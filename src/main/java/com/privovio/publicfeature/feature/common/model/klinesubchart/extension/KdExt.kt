package com.privovio.publicfeature.feature.common.model.klinesubchart.extension

import com.privovio.publicfeature.feature.common.model.klinesubchart.data.CalculateKd
import com.privovio.publicfeature.feature.common.model.klinesubchart.data.KdValue

/** KD 的 RSV 取樣天數 */
private const val KD_PERIOD = 9

/** K、D 的平滑天數 */
private const val KD_SMOOTHING = 3

/** 前一日 K、D 不存在時的起始值 */
private const val KD_INITIAL_VALUE = 50f

/**
 * 依序計算每一筆的 KD (9 日)：RSV = (收盤 - 9 日最低) / (9 日最高 - 9 日最低) × 100。
 * [isExponentialMovingAverage] 為 true 時 K = 2/3 前日 K + 1/3 RSV、D = 2/3 前日 D + 1/3 K (起始值 50)；
 * 為 false 時 K、D 各為近 3 筆 RSV、K 的平均。不足 9 筆的前段 K、D 為 NaN。
 */
internal fun <T> List<T>.mapKd(
    isExponentialMovingAverage: Boolean,
    transform: (T) -> CalculateKd
): List<KdValue> {
    val data = map(transform)
    val rsvList = ArrayList<Float>()
    val kList = ArrayList<Float>()
    var k = KD_INITIAL_VALUE
    var d = KD_INITIAL_VALUE
    return data.mapIndexed { index, _ ->
        if (index < KD_PERIOD - 1) return@mapIndexed KdValue(index, Float.NaN, Float.NaN)
        val window = data.subList(index - KD_PERIOD + 1, index + 1)
        val highest = window.maxOf { it.highestPrice }
        val lowest = window.minOf { it.lowestPrice }
        // A flat window has no range; its RSV is taken as 0.
        val rsv = if (highest == lowest) 0f else (data[index].closingPrice - lowest) / (highest - lowest) * 100f
        if (isExponentialMovingAverage) {
            k = (k * 2 + rsv) / KD_SMOOTHING
            d = (d * 2 + k) / KD_SMOOTHING
        } else {
            rsvList.add(rsv)
            k = rsvList.takeLast(KD_SMOOTHING).average().toFloat()
            kList.add(k)
            d = kList.takeLast(KD_SMOOTHING).average().toFloat()
        }
        KdValue(index, k, d)
    }
}
