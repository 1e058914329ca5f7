/*
 * Drops moving-average series too short to draw, keeping each remaining label aligned with its
 * series.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.common

import com.github.mikephil.charting.data.Entry

/**
 * 只保留至少有兩個資料點的均線，與 [maLabels] 同步裁切。
 */
fun filterDrawableMa(
    maLists: List<List<Entry>>,
    maLabels: List<String>
): Pair<List<List<Entry>>, List<String>> {
    // zip stops at the shorter list, so unmatched series or labels are dropped, and single-point
    // series are removed.
    val pairs = maLists.zip(maLabels).filter { (list, _) ->
        list.size >= MIN_DRAWABLE_MA_POINT_COUNT
    }
    return pairs.map { it.first } to pairs.map { it.second }
}

private const val MIN_DRAWABLE_MA_POINT_COUNT = 2
