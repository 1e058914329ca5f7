package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisLabel
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel.TrendComparisonChartXAxisSetting
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import com.github.mikephil.charting.data.Entry

/**
 * 圖表要畫的陣列
 *
 * @param chartFullCount Graph資料全滿的資料數
 * @param period 期間
 * @param xAxisLabelSetting xAxis label 設定
 * @param xAxisLabelList x軸文字陣列
 * @param majorCommodityEntryList 主力圖資料
 * @param firstComparisonEntryList 比較圖1資料
 * @param secondComparisonEntryList 比較圖2資料
 * @param entryMaxX 所有entry裡的maxX
 */
data class TrendComparisonChartRealtimeData(
    val chartFullCount: Float = 275f,
    val period: TrendComparisonChartPeriod? = null,
    val xAxisLabelSetting: TrendComparisonChartXAxisSetting? = null,
    val xAxisLabelList: List<TrendComparisonChartXAxisLabel> = emptyList(),
    val majorCommodityEntryList: List<Entry> = emptyList(),
    val firstComparisonEntryList: List<Entry> = emptyList(),
    val secondComparisonEntryList: List<Entry> = emptyList(),
    val entryMaxX: Float = 0f
)
