/*
 * Logs events of the inventory image recognition flow. Each function builds an InvImageRecognition
 * event with the broker id as EventParam.Id first, plus at most one more EventParam, and hands it
 * to logEvent. Most signatures that take a second value put it before brokerId, but the event
 * always receives the id first.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.inv.InvImageRecognition
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 進入上傳庫存截圖頁
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImagePageEntered(brokerId: String) {
    logEvent(event = InvImageRecognition.UploadImagePageEntered(EventParam.Id(brokerId)))
}

/**
 * 圖片辨識失敗, e.g. "次數上限", "全數失敗"
 */
fun AnalyticsAdapter.logInvImageRecognitionFailed(brokerId: String, reason: String) {
    // The failure reason, e.g. "全數失敗", is sent as EventParam.Status. Here the broker id also comes
    // first in the signature.
    logEvent(event = InvImageRecognition.Failed(EventParam.Id(brokerId), EventParam.Status(reason)))
}

/**
 * 辨識次數上限彈窗的選項, e.g. "我知道了", "手動編輯"
 */
fun AnalyticsAdapter.logInvImageRecognitionOpenAiUsageReachLimitFailedAction(action: String, brokerId: String) {
    logEvent(event = InvImageRecognition.OpenAiUsageReachLimitFailedAction(EventParam.Id(brokerId), EventParam.Action(action)))
}

/**
 * 全數解析失敗彈窗的選項, e.g. "重新上傳", "重新解析"
 */
fun AnalyticsAdapter.logInvImageRecognitionOpenAiAllAnalysisFailedAction(action: String, brokerId: String) {
    logEvent(event = InvImageRecognition.OpenAiAllAnalysisFailedAction(EventParam.Id(brokerId), EventParam.Action(action)))
}

/**
 * 部分解析失敗彈窗的選項, e.g. "儲存資料", "重新上傳"
 */
fun AnalyticsAdapter.logInvImageRecognitionOpenAiPartialAnalysisFailedAction(action: String, brokerId: String) {
    logEvent(event = InvImageRecognition.OpenAiPartialAnalysisFailedAction(EventParam.Id(brokerId), EventParam.Action(action)))
}

/**
 * 刪除上傳的圖片
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImageDeleted(brokerId: String) {
    logEvent(event = InvImageRecognition.UploadImageDeleted(EventParam.Id(brokerId)))
}

/**
 * 新增上傳的圖片
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImageAdded(brokerId: String) {
    logEvent(event = InvImageRecognition.UploadImageAdded(EventParam.Id(brokerId)))
}

/**
 * 開始解析上傳的圖片
 */
fun AnalyticsAdapter.logInvImageRecognitionUploadImageAnalyzed(count: Int, brokerId: String) {
    // The count is turned into text with toString before wrapping, so 3 images log as "3"; zero or
    // negative values are not checked.
    logEvent(event = InvImageRecognition.UploadImageAnalyzed(EventParam.Id(brokerId), EventParam.Count(count.toString())))
}

/**
 * 點擊意見回饋
 */
fun AnalyticsAdapter.logInvImageRecognitionCrmClicked(page: String, brokerId: String) {
    logEvent(event = InvImageRecognition.CrmClicked(EventParam.Id(brokerId), EventParam.Page(page)))
}

/**
 * 勾選或取消辨識結果項目, e.g. "choose", "cancel"
 */
fun AnalyticsAdapter.logInvImageRecognitionResultItemStored(action: String, brokerId: String) {
    // Checking and unchecking a result item share this event; only the action string, e.g.
    // "cancel", tells them apart.
    logEvent(event = InvImageRecognition.ResultItemStored(EventParam.Id(brokerId), EventParam.Action(action)))
}

/**
 * 儲存辨識結果
 */
fun AnalyticsAdapter.logInvImageRecognitionResultSaved(brokerId: String) {
    logEvent(event = InvImageRecognition.ResultSaved(EventParam.Id(brokerId)))
}

/**
 * 儲存時新增的股票檔數
 */
fun AnalyticsAdapter.logInvImageRecognitionResultItemsAdded(count: Int, brokerId: String) {
    // Like the changed and deleted counts below, the added count is sent as decimal text, e.g. 12
    // becomes "12".
    logEvent(event = InvImageRecognition.ResultItemsAdded(EventParam.Id(brokerId), EventParam.Count(count.toString())))
}

/**
 * 儲存時異動的股票檔數
 */
fun AnalyticsAdapter.logInvImageRecognitionResultItemsChanged(count: Int, brokerId: String) {
    logEvent(event = InvImageRecognition.ResultItemsChanged(EventParam.Id(brokerId), EventParam.Count(count.toString())))
}

/**
 * 儲存時賣出的股票檔數
 */
fun AnalyticsAdapter.logInvImageRecognitionResultItemsDeleted(count: Int, brokerId: String) {
    logEvent(event = InvImageRecognition.ResultItemsDeleted(EventParam.Id(brokerId), EventParam.Count(count.toString())))
}
