/*
 * Logs income statement interactions. Each function wraps its action string, if any, in
 * EventParam.Action, builds the matching InvIncomeStatement event and passes it to logEvent.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.inv.InvIncomeStatement
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 左右滑動損益表, e.g. "start", "end"
 */
fun AnalyticsAdapter.logInvIncomeStatementSlide(action: String) {
    // The swipe direction, e.g. "start" or "end", is the only data recorded.
    logEvent(event = InvIncomeStatement.Slide(EventParam.Action(action)))
}

/**
 * 點擊今日損益說明
 */
fun AnalyticsAdapter.logInvIncomeStatementDailyProfitInfoClicked() {
    logEvent(event = InvIncomeStatement.DailyProfitInfoClicked)
}

/**
 * 點擊總損益說明
 */
fun AnalyticsAdapter.logInvIncomeStatementTotalProfitInfoClicked() {
    logEvent(event = InvIncomeStatement.TotalProfitInfoClicked)
}

/**
 * 點擊今日損益圖表, e.g. "open", "close"
 */
fun AnalyticsAdapter.logInvIncomeStatementDailyProfitChartClicked(action: String) {
    // Opening and closing the chart log one event, told apart by the action string, e.g. "open".
    // The market value and total profit chart functions below follow the same pattern.
    logEvent(event = InvIncomeStatement.DailyProfitChartClicked(EventParam.Action(action)))
}

/**
 * 點擊市值圖表, e.g. "open", "close"
 */
fun AnalyticsAdapter.logInvIncomeStatementMarketValueChartClicked(action: String) {
    logEvent(event = InvIncomeStatement.MarketValueChartClicked(EventParam.Action(action)))
}

/**
 * 點擊總損益圖表, e.g. "open", "close"
 */
fun AnalyticsAdapter.logInvIncomeStatementTotalProfitChartClicked(action: String) {
    logEvent(event = InvIncomeStatement.TotalProfitChartClicked(EventParam.Action(action)))
}

/**
 * 瀏覽庫存損益
 */
fun AnalyticsAdapter.logInvIntraProfitViewed() {
    logEvent(event = InvIncomeStatement.IntraProfitViewed)
}
