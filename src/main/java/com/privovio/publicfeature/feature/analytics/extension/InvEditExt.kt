/*
 * Logs inventory editing events through AnalyticsAdapter. Almost every function wraps its string
 * arguments in EventParam values, builds the matching InvEdit event and passes it to logEvent.
 * Events without arguments are used as InvEdit values rather than constructed.
 * logInvImportInventoryNewImportSucceed is the exception: it has no InvEdit type and goes through
 * logNamedEvent with a literal name. Wherever a broker id is taken, it is sent as EventParam.Id.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.inv.InvEdit
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 看到平倉明細
 */
fun AnalyticsAdapter.logInvSellStockDetailViewed() {
    logEvent(event = InvEdit.SellStockDetailViewed)
}

/**
 * 點擊平倉明細的按鈕
 */
fun AnalyticsAdapter.logInvSellStockDetailClicked(button: String) {
    // The button label is passed through unchanged as EventParam.Button and is not checked against
    // any set of known labels.
    logEvent(event = InvEdit.SellStockDetailClicked(EventParam.Button(button)))
}

/**
 * 庫存上傳成功且其中有賣出 (平倉) 的持股
 *
 * @param brokerId 券商 id
 */
fun AnalyticsAdapter.logInvSellStockSucceed(brokerId: String) {
    // Only the broker id is recorded; which holdings were sold is not part of the event.
    logEvent(event = InvEdit.SellStockSucceed(EventParam.Id(brokerId)))
}

/**
 * 編輯頁的圖片辨識: 點擊上傳圖片
 *
 * @param brokerId 券商 id
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImageClicked(brokerId: String) {
    logEvent(event = InvEdit.ImageRecognitionUploadImageClicked(EventParam.Id(brokerId)))
}

/**
 * 編輯頁的圖片辨識: 同意或不同意圖片辨識服務
 *
 * @param action "agree" 或 "disagree"
 * @param brokerId 券商 id
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImageAsked(action: String, brokerId: String) {
    // The signature takes the action first, but the event gets the broker id first and the action
    // second.
    logEvent(event = InvEdit.ImageRecognitionUploadImageAsked(EventParam.Id(brokerId), EventParam.Action(action)))
}

/**
 * 點擊手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeClicked() {
    // The click, close and delete events of the fee setting log bare InvEdit values; only the
    // finished event below carries data.
    logEvent(event = InvEdit.BrokerageFeeClicked)
}

/**
 * 未完成設定就關閉手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeClosed() {
    logEvent(event = InvEdit.BrokerageFeeClosed)
}

/**
 * 重設手續費設定
 */
fun AnalyticsAdapter.logInvBrokerageFeeDeleted() {
    logEvent(event = InvEdit.BrokerageFeeDeleted)
}

/**
 * 手續費設定完成
 *
 * @param brokerId 券商 id
 * @param discount 設定的手續費折扣
 */
fun AnalyticsAdapter.logInvBrokerageFeeFinished(brokerId: String, discount: String) {
    // The discount string goes into EventParam.Content without parsing, so whatever format the
    // caller uses is what gets recorded.
    logEvent(event = InvEdit.BrokerageFeeFinished(EventParam.Id(brokerId), EventParam.Content(discount)))
}

/**
 * 看到編輯庫存頁
 */
fun AnalyticsAdapter.logInvEditPageViewed() {
    logEvent(event = InvEdit.EditPageViewed)
}

/**
 * 進入圖片辨識編輯, e.g. 入口 "Guide", "EditPage", "UpdateTab"
 */
fun AnalyticsAdapter.logInvImageRecognitionEditEntered(brokerId: String, entryPoint: String) {
    // The entry point, e.g. "UpdateTab", is stored as EventParam.From next to the broker id.
    logEvent(event = InvEdit.ImageRecognitionEditEntered(EventParam.Id(brokerId), EventParam.From(entryPoint)))
}

/**
 * 關閉圖片辨識編輯
 */
fun AnalyticsAdapter.logInvImageRecognitionEditClosed(brokerId: String) {
    logEvent(event = InvEdit.ImageRecognitionEditClosed(EventParam.Id(brokerId)))
}

/**
 * 點擊刪除庫存
 */
fun AnalyticsAdapter.logInvDeleteStockClicked() {
    logEvent(event = InvEdit.DeleteStockClicked)
}

/**
 * 點擊復原刪除的庫存
 */
fun AnalyticsAdapter.logInvDeleteStockUndoClicked() {
    logEvent(event = InvEdit.DeleteStockUndoClicked)
}

/**
 * 點擊手動新增庫存
 */
fun AnalyticsAdapter.logInvEditManualUpdateStockNewed() {
    logEvent(event = InvEdit.EditManualUpdateStockNewed)
}

/**
 * 手動新增庫存完成
 */
fun AnalyticsAdapter.logInvEditManualUpdateStockAdded() {
    logEvent(event = InvEdit.EditManualUpdateStockAdded)
}

/**
 * 開始手動編輯庫存欄位
 */
fun AnalyticsAdapter.logInvEditManualUpdateStockEdited() {
    logEvent(event = InvEdit.EditManualUpdateStockEdited)
}

/**
 * 點擊以圖片更新庫存
 */
fun AnalyticsAdapter.logInvEditUpdateStockImageUpload() {
    logEvent(event = InvEdit.EditUpdateStockImageUpload)
}

/**
 * 點擊同步庫存
 */
fun AnalyticsAdapter.logInvSyncButtonClicked() {
    logEvent(event = InvEdit.SyncButtonClicked)
}

/**
 * 切換更新庫存的方式, e.g. "ManualUpdate", "ImgUpload"
 */
fun AnalyticsAdapter.logInvEditUpdateTabChanged(tab: String) {
    // The tab name is recorded exactly as given, e.g. "ImgUpload".
    logEvent(event = InvEdit.EditUpdateTabChanged(EventParam.Tab(tab)))
}

/**
 * 手動新增庫存時點擊搜尋股票
 */
fun AnalyticsAdapter.logInvEditManualUpdateStockSearched() {
    logEvent(event = InvEdit.EditManualUpdateStockSearched)
}

/**
 * 進入匯入券商庫存頁, e.g. 來源頁 "庫存股"
 */
fun AnalyticsAdapter.logInvImportInventoryEntered(screenName: String) {
    logEvent(event = InvEdit.ImportInventoryEntered(EventParam.FromPage(screenName)))
}

/**
 * 切換券商庫存的匯入開關, e.g. "Open", "Close"
 */
fun AnalyticsAdapter.logInvImportInventoryBrokerageSwitched(item: String) {
    // Both "Open" and "Close" log this one event type; only the Action value tells them apart.
    logEvent(event = InvEdit.ImportInventoryBrokerageSwitched(EventParam.Action(item)))
}

/**
 * 從來源頁匯入庫存且庫存有變動, e.g. 來源頁 "AiGuide"
 */
fun AnalyticsAdapter.logInvImportInventoryNewImportSucceed(screenName: String) =
    logNamedEvent("INV_ImportInventoryNewImport_succeed", EventParam.FromPage(screenName))

/**
 * 點擊券商列表的輪播圖
 */
fun AnalyticsAdapter.logInvBrokerListCarouselClicked(title: String) {
    logEvent(event = InvEdit.BrokerListCarouselClicked(EventParam.Title(title)))
}

/**
 * 看到券商列表的輪播圖
 */
fun AnalyticsAdapter.logInvBrokerListCarouselViewed(title: String) {
    // Views and clicks of the carousel both identify the item by its title, so the two events can
    // be matched on that value.
    logEvent(event = InvEdit.BrokerListCarouselViewed(EventParam.Title(title)))
}
