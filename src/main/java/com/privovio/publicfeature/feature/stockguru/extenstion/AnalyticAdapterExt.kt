/*
 * Turns each Stock guru user action into one analytics event. Every extension function builds one
 * StockGuru event and hands it to the receiver's logEvent, with no state kept between calls and no
 * call order required. The events cover four entry-setting switches, the inventory page with its
 * holdings-suggestion section, the custom-group page and the recommended-stock (TwStockGuru) page.
 * Some type and source strings are wrapped in EventParam.Type or EventParam.From, while icon
 * types, stock ids, topic fields and user input go into events as plain strings. None of the
 * functions check their arguments, so whatever string a caller passes is logged.
 */
package com.privovio.publicfeature.feature.stockguru.extenstion

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.stockguru.StockGuru

/**
 * Stock guru 產業趨勢入口開關
 *
 * @param type [EventParam.Type.on] [EventParam.Type.off]
 */
fun AnalyticsAdapter.logIndexGuruEntrySettingSwitch(
    type: String
) {
    // The caller's string is wrapped in EventParam.Type as is, so passing the value of
    // EventParam.Type.on logs the switch as turned on; this function does no check on any other
    // string.
    this.logEvent(
        event = StockGuru.EntrySetting.IndexGuruEntrySwitch(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 推薦股開股事Guru入口開關
 *
 * @param type [EventParam.Type.on] [EventParam.Type.off]
 */
fun AnalyticsAdapter.logRecommendStockGuruEntrySettingSwitch(
    type: String
) {
    // Same shape as the index switch but a separate event type, so toggling the recommended-stock
    // entry is counted apart from the other entry switches.
    this.logEvent(
        event = StockGuru.EntrySetting.RecommendStockGuruEntrySwitch(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 庫存入口開關
 *
 * @param type [EventParam.Type.on] [EventParam.Type.off]
 */
fun AnalyticsAdapter.logInventoryStockGuruEntrySettingSwitch(
    type: String
) {
    // Inventory-entry toggle, with the on/off string wrapped in EventParam.Type like the other
    // entry switches.
    this.logEvent(
        event = StockGuru.EntrySetting.InventoryStockGuruEntrySwitch(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 自訂分組入口開關
 *
 * @param type [EventParam.Type.on] [EventParam.Type.off]
 */
fun AnalyticsAdapter.logCustomGroupStockGuruEntrySettingSwitch(
    type: String
) {
    // Custom-group entry toggle, the last of the four entry-setting switches, each with its own
    // event type and the same on/off wrapping.
    this.logEvent(
        event = StockGuru.EntrySetting.CustomGroupStockGuruEntrySwitch(
            type = EventParam.Type(type)
        )
    )
}

/**
 * Stock guru 庫存頁打開
 *
 * @param iconType [EventParam.IconType.solid] [EventParam.IconType.empty]
 */
fun AnalyticsAdapter.logInventoryStockGuruViewed(
    iconType: String
) {
    // iconType is handed over as a raw String, not wrapped in an EventParam type, so the event
    // receives whatever text the caller gives, such as the value of EventParam.IconType.solid.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.StockGuruViewed(
            iconType = iconType
        )
    )
}

/**
 * Stock guru 庫存頁關閉資料來源說明
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruCloseMaterialInformation() {
    // Takes no arguments and passes an event referenced as an object rather than constructed, so
    // every call logs the same event with no payload.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.InventoryStockGuruCloseMaterialInformation
    )
}

/**
 * Stock guru 庫存頁點擊股票小結按鈕，進入篩選廣場
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruClickStockSummary() {
    // Logged when the summary button that leads to the screening page is tapped; like the other
    // argument-free inventory events it carries no data.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.InventoryStockGuruClickStockSummary
    )
}

/**
 * Stock guru 庫存頁當日判讀顯示
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruMaterialInformationShowed() {
    // Pairs with logInventoryStockGuruMaterialInformationViewed: this records the daily reading
    // being displayed, that one records it being tapped, and the two are logged as distinct
    // events.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.InventoryStockGuruMaterialInformationShowed
    )
}

/**
 * Stock guru 庫存頁當日判讀點擊
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruMaterialInformationViewed() {
    this.logEvent(
        event = StockGuru.InventoryStockGuru.InventoryStockGuruMaterialInformationViewed
    )
}

/**
 * Stock guru 重點摘要出現(引導文字)
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruFocalPointSummaryShowed() {
    // Records the guide text of the key-point summary appearing; taps on its questions go through
    // logInventoryStockGuruFocalPointSummaryClicked instead.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.FocalPointSummaryShowed
    )
}

/**
 * Stock guru 重點摘要點擊 function (Q1/Q2/Q3)
 *
 * @param type [EventParam.Type.general] [EventParam.Type.detail] [EventParam.Type.solutionSuggestion]
 */
fun AnalyticsAdapter.logInventoryStockGuruFocalPointSummaryClicked(
    type: String
) {
    // type tells which of the three questions was tapped (general, detail or solutionSuggestion
    // per the KDoc) and is wrapped in EventParam.Type.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.FocalPointSummaryClicked(type = EventParam.Type(type))
    )
}

/**
 * 囤股建議 Stock_Guru 左上角現在要檢查囤股建議
 *
 * @param type [EventParam.Type.text] [EventParam.Type.png]
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsButtonReadyShowed(
    type: String
) {
    // type says whether the prompt was shown as text or as an image and is wrapped in
    // EventParam.Type; the same text/png split is used by the holdings-suggestion events that
    // follow.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.GetSuggestionsButtonReadyShowed(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 囤股建議成功檢查 Stock_Guru 顯示
 *
 * @param type [EventParam.Type.text] [EventParam.Type.png]
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionGetSuggestionsSuccessViewed(
    type: String
) {
    // Logged once a check succeeds and its result is shown, with the same text/png type as the
    // ready prompt.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.GetSuggestionsSuccessViewed(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 展開囤股建議點擊 Stock_Guru 展開看法
 *
 * @param type [EventParam.Type.text] [EventParam.Type.png]
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionExpandStockTradeSuggestionClicked(
    type: String
) {
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.ExpandStockTradeSuggestionClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * 看趨勢提醒表 Stock_Guru 點擊右上角看趨勢提醒表按鈕
 *
 * @param type [EventParam.Type.text] [EventParam.Type.png]
 * @param from [EventParam.From.chip] [EventParam.From.button]
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionTrendAlertTableClicked(
    type: String,
    from: String
) {
    // Both parameters are wrapped: type as in the other holdings-suggestion events, and from in
    // EventParam.From, telling whether the table was opened from a chip or from the button.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.TrendAlertTableClicked(
            type = EventParam.Type(type),
            from = EventParam.From(from)
        )
    )
}

/**
 * 個股標籤 Stock_Guru 點擊 function
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionStockTagClicked() {
    // Carries no stock id or type, so the log shows only that some stock tag was tapped.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.StockTagClicked
    )
}

/**
 * Stock_Guru_Civilian 個股趨勢警報完整版顯示
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailViewed() {
    // The Civilian events record the locked path; this one marks the full trend-alert detail being
    // shown.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.CivilianStockTrendAlertDetailViewed
    )
}

/**
 * Stock_Guru 升級按鈕 (個股趨勢警報完整內容尚未展開)(鎖)
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianStockTrendAlertDetailClicked() {
    // Logs CivilianStockTrendAlertDetailClickedUpgrade, the upgrade tap on the still-locked alert
    // detail; look for that event name when matching logs to this caller.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.CivilianStockTrendAlertDetailClickedUpgrade
    )
}

/**
 * Stock_Guru 檢查庫存升級按鈕顯示(鎖)
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed() {
    // Viewed and Clicked for the locked check-holdings upgrade button are logged as two separate
    // events, so display and tap counts stay apart.
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonViewed
    )
}

/**
 * Stock_Guru 檢查庫存升級按鈕點擊(鎖)
 *
 */
fun AnalyticsAdapter.logInventoryStockGuruHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked() {
    this.logEvent(
        event = StockGuru.InventoryStockGuru.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonClicked
    )
}

/**
 * Stock guru 自訂分組頁打開
 *
 * @param iconType [EventParam.IconType.solid] [EventParam.IconType.empty]
 */
fun AnalyticsAdapter.logCustomGroupStockGuruViewed(
    iconType: String
) {
    // Mirrors the inventory page's opening event but uses the CustomGroupStockGuru type, so the
    // same action on the two pages stays separable in the logs.
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.StockGuruViewed(
            iconType = iconType
        )
    )
}

/**
 * Stock guru 自訂分組頁關閉資料來源說明
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruCloseMaterialInformation() {
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.CustomGroupStockGuruCloseMaterialInformation
    )
}

/**
 * Stock guru 自訂分組頁點擊股票小結按鈕，進入篩選廣場
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruClickStockSummary() {
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.CustomGroupStockGuruClickStockSummary
    )
}

/**
 * Stock guru 自訂分組頁當日判讀顯示
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruMaterialInformationShowed() {
    // Display half of the custom-group daily-reading pair; the tap half is
    // logCustomGroupStockGuruMaterialInformationViewed.
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.CustomGroupStockGuruMaterialInformationShowed
    )
}

/**
 * Stock guru 自訂分組頁當日判讀點擊
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruMaterialInformationViewed() {
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.CustomGroupStockGuruMaterialInformationViewed
    )
}

/**
 * Stock guru 自訂分組表單頁切換分組 function
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruChangeGroup() {
    // Logged when the user switches groups on the custom-group list; the chosen group is not
    // included in the event.
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.CustomGroupStockGuruChangeGroup
    )
}

/**
 * Stock_Guru 重點摘要出現(引導文字)
 *
 */
fun AnalyticsAdapter.logCustomGroupStockGuruFocalPointSummaryShowed() {
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.FocalPointSummaryShowed
    )
}

/**
 * Stock_Guru 重點摘要點擊 function (Q1/Q2/Q3)
 *
 * @param type [EventParam.Type.general] [EventParam.Type.detail] [EventParam.Type.solutionSuggestion]
 */
fun AnalyticsAdapter.logCustomGroupStockGuruFocalPointSummaryClicked(
    type: String
) {
    // Same question-tap event as on the inventory page, but under the custom-group event type,
    // with type wrapped the same way.
    this.logEvent(
        event = StockGuru.CustomGroupStockGuru.FocalPointSummaryClicked(type = EventParam.Type(type))
    )
}

/**
 * Stock guru 推薦股開啟
 *
 * @param stockId 股票 Id
 * @param type [EventParam.Type.stockPage] [EventParam.Type.main]
 * @param iconType [EventParam.IconType.solid] [EventParam.IconType.empty]
 */
fun AnalyticsAdapter.logTwStockGuruViewed(
    stockId: String,
    type: String,
    iconType: String
) {
    // Unlike most functions here, type is passed as a plain String rather than wrapped in
    // EventParam.Type; stockId, type and iconType all go straight into the event.
    this.logEvent(
        event = StockGuru.TwStockGuru.StockGuruViewed(
            stockId = stockId,
            type = type,
            iconType = iconType
        )
    )
}

/**
 * Stock guru 推薦股內容顯示
 *
 * @param stockId 股票 Id
 */
fun AnalyticsAdapter.logTwStockGuruDefaultContentViewed(
    stockId: String
) {
    // Logs DefaultContentShowed carrying only the stock id.
    this.logEvent(
        event = StockGuru.TwStockGuru.DefaultContentShowed(
            stockId = stockId
        )
    )
}

/**
 * Stock guru 推薦股主要問題 dropdown 按鈕點選
 *
 * @param type [EventParam.Type.mainTopic] [EventParam.Type.mainTopicFile]
 */
fun AnalyticsAdapter.logTwStockGuruMainTopicClicked(
    type: String
) {
    // type is plain text here (mainTopic or mainTopicFile per the KDoc), not wrapped in
    // EventParam.Type.
    this.logEvent(
        event = StockGuru.TwStockGuru.MainTopicClicked(
            type = type
        )
    )
}

/**
 * 推薦股某些問題點選
 *
 * @param topicType 類型 數字
 * @param topicId 題目的 id
 */
fun AnalyticsAdapter.logTwStockGuruTopicClicked(
    topicType: String,
    topicId: String
) {
    // topicType and topicId both pass through as strings, so a numeric topic type must be turned
    // into text by the caller first.
    this.logEvent(
        event = StockGuru.TwStockGuru.TopicClicked(
            topicType = topicType,
            topicId = topicId
        )
    )
}

/**
 * Stock guru 自行輸入按鈕點擊
 */
fun AnalyticsAdapter.logTwStockGuruExtraQuestionsClicked() {
    // A new event instance is constructed with no arguments on each call, unlike the object events
    // used elsewhere in this file.
    this.logEvent(
        event = StockGuru.TwStockGuru.ExtraQuestionsClicked()
    )
}

/**
 * Stock guru 自行輸入提交按鈕點擊
 *
 * @param userInput 輸入的內容
 */
fun AnalyticsAdapter.logTwStockGuruSubmitExtraQuestions(
    userInput: String
) {
    // userInput reaches the event exactly as typed; nothing here trims or shortens it.
    this.logEvent(
        event = StockGuru.TwStockGuru.SubmitExtraQuestions(
            userInput = userInput
        )
    )
}

/**
 * Stock guru 同名股票點選
 */
fun AnalyticsAdapter.logTwStockGuruSimilarStocksClicked() {
    this.logEvent(
        event = StockGuru.TwStockGuru.SimilarStocksClicked()
    )
}

/**
 * Stock guru 法律資訊點選
 */
fun AnalyticsAdapter.logTwStockGuruLawInformationClicked() {
    this.logEvent(
        event = StockGuru.TwStockGuru.LawInformationClicked()
    )
}

/**
 * Stock guru 更換 還想了解 問題點選
 */
fun AnalyticsAdapter.logTwStockGuruChangeMoreTopicQuestionClicked() {
    // This event is referenced as an object with no constructor call, unlike the two TwStockGuru
    // events just above it.
    this.logEvent(
        event = StockGuru.TwStockGuru.ChangeMoreTopicQuestionClicked
    )
}
