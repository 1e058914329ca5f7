/*
 * Logs inventory-level events. Each function wraps its string arguments in EventParam values,
 * builds the matching Inv event and passes it to logEvent; events without arguments are passed as
 * Inv values directly.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.inv.Inv
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 進入手動修改庫存
 *
 * @param from 進入的來源, e.g. "edit", "sync_failed"
 */
fun AnalyticsAdapter.logInvEditManualUpdateEntered(from: String) {
    logEvent(event = Inv.EditManualUpdateEntered(EventParam.From(from)))
}

/**
 * 同步失敗時選擇的選項, e.g. "manual", "exit"
 */
fun AnalyticsAdapter.logInvSyncFailedOptionChoosed(optionName: String) {
    // The option name goes into EventParam.Action rather than a dedicated option parameter.
    logEvent(event = Inv.SyncFailedOptionChoosed(EventParam.Action(optionName)))
}

/**
 * 庫存更新成功
 *
 * @param brokerId 券商 id
 * @param by 更新方式, e.g. "口袋證券", "圖片辨識"
 */
fun AnalyticsAdapter.logInvUpdateStockSucceed(brokerId: String, by: String) {
    // The two parameters go out in a fixed order: the broker id as EventParam.Id, then the update
    // method as EventParam.By.
    logEvent(event = Inv.UpdateStockSucceed(EventParam.Id(brokerId), EventParam.By(by)))
}

/**
 * 看到無庫存頁
 */
fun AnalyticsAdapter.logInvNoDepotPageViewed() {
    logEvent(event = Inv.NoDepotPageViewed)
}

/**
 * 點擊無庫存頁的匯入方式, e.g. "OCR", "Brokerage"
 */
fun AnalyticsAdapter.logInvNoDepotPageClicked(button: String) {
    // The chosen import method, e.g. "OCR", is recorded as EventParam.Button.
    logEvent(event = Inv.NoDepotPageClicked(EventParam.Button(button)))
}

/**
 * 點擊空庫存的匯入按鈕
 */
fun AnalyticsAdapter.logInvEmptyInventoryImportBtnClicked() {
    logEvent(event = Inv.EmptyInventoryImportBtnClicked)
}

/**
 * 看到已實現損益明細 (抵銷對帳單)
 */
fun AnalyticsAdapter.logInvStockAnalysisRevViewed() {
    logEvent(event = Inv.StockAnalysisRevViewed)
}

/**
 * 已實現損益明細修改成功
 */
fun AnalyticsAdapter.logInvStockRevEditSucceed() {
    logEvent(event = Inv.StockRevEditSucceed)
}

/**
 * 已實現損益明細刪除成功
 */
fun AnalyticsAdapter.logInvStockRevDeleteSucceed() {
    logEvent(event = Inv.StockRevDeleteSucceed)
}

/**
 * 匯入券商聲明彈出
 */
fun AnalyticsAdapter.logInvImportBrokerDisclaimerPopped() {
    logEvent(event = Inv.ImportBrokerDisclaimerPopped)
}

/**
 * 匯入券商聲明按下同步
 */
fun AnalyticsAdapter.logInvImportBrokerDisclaimerSyncClicked() {
    logEvent(event = Inv.ImportBrokerDisclaimerSyncClicked)
}

/**
 * 未同意匯入券商聲明的提醒, e.g. "update"
 */
fun AnalyticsAdapter.logInvImportBrokerDisclaimerAlertTriggered(type: String) {
    // The alert type string is passed unchanged as EventParam.Type.
    logEvent(event = Inv.ImportBrokerDisclaimerAlertTriggered(EventParam.Type(type)))
}
