/*
 * Logs stock-detail interactions on the realtime tab and the K-line chart. Each function wraps its
 * raw string in the matching EventParam kind (Tab, Type or From) before building the event, so the
 * function, not the caller, fixes which parameter is sent. Events that carry no data are passed as
 * singleton objects.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.stk.kline.StkKLineChart
import com.privovio.publicfeature.feature.analytics.model.event.stk.realtime.StkRealtime

/**
 * 點擊即時分頁的漲跌幅標準時間
 */
fun AnalyticsAdapter.logStkRealtimePeriodClicked(tab: String) {
    logEvent(event = StkRealtime.PeriodClicked(EventParam.Tab(tab)))
}

/**
 * 即時分頁內切換
 */
fun AnalyticsAdapter.logStkRealtimeTabChanged(tab: String) {
    logEvent(event = StkRealtime.TabChanged(EventParam.Tab(tab)))
}

/**
 * 零股/整股切換
 *
 * @param isOddLot true = 零股 (odd lot), false = 整股 (board lot)
 */
fun AnalyticsAdapter.logStkRealtimeTradeUnitClicked(isOddLot: Boolean) {
    // Two distinct parameterless events are logged instead of one event with a flag, so the trade
    // unit shows in the event itself.
    logEvent(event =
        if (isOddLot) StkRealtime.OddLotClicked
        else StkRealtime.BoardLotClicked
    )
}

/**
 * 看到上方五檔報價
 */
fun AnalyticsAdapter.logStkRealtimePriceVolumeViewed() {
    // This event has no parameter, so repeated views log identical events.
    logEvent(event = StkRealtime.PriceVolumeViewed)
}

/**
 * 即時分頁內三大法人切換
 */
fun AnalyticsAdapter.logStkRealtimeInvestorTradeViewed(tab: String) {
    logEvent(event = StkRealtime.InvestorTradeViewed(EventParam.Tab(tab)))
}

/**
 * K線圖切換副圖
 */
fun AnalyticsAdapter.logStkKChartSubChartChanged(type: String) {
    // The sub-chart choice is sent as EventParam.Type, unlike the Tab used by the realtime and
    // chart-group events.
    logEvent(event = StkKLineChart.SubChartChanged(EventParam.Type(type)))
}

/**
 * K線圖查看價格
 */
fun AnalyticsAdapter.logStkKChartPriceChecked(from: String) {
    // Only the origin is recorded, not the price that was checked.
    logEvent(event = StkKLineChart.PriceChecked(EventParam.From(from)))
}

/**
 * 圖表組合點選
 */
fun AnalyticsAdapter.logStkKChartGroupClicked(tab: String) {
    logEvent(event = StkKLineChart.ChartGroupClicked(EventParam.Tab(tab)))
}
