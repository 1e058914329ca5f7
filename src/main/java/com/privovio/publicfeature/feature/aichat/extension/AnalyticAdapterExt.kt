package com.privovio.publicfeature.feature.aichat.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.aichat.AiChat
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * The stockId and iconType values are passed as plain strings, unlike FocalPointSummaryClicked and
 * the HoldingsSuggestion events, which wrap their values in EventParam.
 */
fun AnalyticsAdapter.logAiChatTwStockChatRoomViewed(
    stockId: String,
    iconType: String,
) {
    // Each function here builds exactly one event and hands it to logEvent. None returns a value,
    // and only the SubmitCustomMessage variants branch.
    this.logEvent(
        userEvent = AiChat.TwStock.ChatRoomViewed(
            stockId = stockId,
            iconType = iconType,
        )
    )
}

fun AnalyticsAdapter.logAiChatTwStockMainTopicClicked(type: String) {
    this.logEvent(
        userEvent = AiChat.TwStock.MainTopicClicked(type = type)
    )
}

fun AnalyticsAdapter.logAiChatTwStockTopicClicked(
    topicType: String,
    topicId: String
) {
    this.logEvent(
        userEvent = AiChat.TwStock.TopicClicked(
            topicType = topicType,
            topicId = topicId
        )
    )
}

/**
 * SimilarStocksClicked and LawInformationClicked are built with a constructor call, so each log
 * creates a new event instance. Most other events here are referenced without parentheses.
 */
fun AnalyticsAdapter.logAiChatTwStockSimilarStocksClicked() {
    this.logEvent(
        userEvent = AiChat.TwStock.SimilarStocksClicked()
    )
}

fun AnalyticsAdapter.logAiChatTwStockLawInformationClicked() {
    this.logEvent(
        userEvent = AiChat.TwStock.LawInformationClicked()
    )
}

fun AnalyticsAdapter.logAiChatTwStockChangeMoreTopicQuestionClicked() {
    this.logEvent(
        userEvent = AiChat.TwStock.ChangeMoreTopicQuestionClicked
    )
}

/**
 * Only messages with an image carry a type. A text-only submission sends null, so the event tells
 * the two apart by whether "picture" is present rather than by a flag value.
 */
fun AnalyticsAdapter.logAiChatTwStockSubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        userEvent = AiChat.TwStock.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatTwStockImageEntryClicked() {
    this.logEvent(
        userEvent = AiChat.TwStock.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatTwStockAiAgentExtendTopicClicked() {
    this.logEvent(
        userEvent = AiChat.TwStock.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatTwStockPullUpHistoryMessage() {
    this.logEvent(
        userEvent = AiChat.TwStock.PullUpHistoryMessage,
    )
}

fun AnalyticsAdapter.logAiChatTwStockCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.TwStock.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatTwStockVipTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.TwStock.VipTriggerLimitMessageViewed
    )
}

// Inventory 聊天室事件
fun AnalyticsAdapter.logAiChatInventoryChatRoomViewed(iconType: String) {
    this.logEvent(
        userEvent = AiChat.Inventory.ChatRoomViewed(iconType = iconType)
    )
}

fun AnalyticsAdapter.logAiChatInventoryCloseMaterialInformation() {
    this.logEvent(
        userEvent = AiChat.Inventory.CloseMaterialInformation
    )
}

fun AnalyticsAdapter.logAiChatInventoryMaterialInformationShowed() {
    this.logEvent(
        userEvent = AiChat.Inventory.MaterialInformationShowed
    )
}

fun AnalyticsAdapter.logAiChatInventoryMaterialInformationViewed() {
    this.logEvent(
        userEvent = AiChat.Inventory.MaterialInformationViewed
    )
}

/**
 * These two material-information loggers sit among the Inventory ones but log AiChat.CustomGroup
 * events, not Inventory events.
 */
fun AnalyticsAdapter.logAiChatCustomGroupMaterialInformationShowed() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.MaterialInformationShowed
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupMaterialInformationViewed() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.MaterialInformationViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryClickStockSummary() {
    this.logEvent(
        userEvent = AiChat.Inventory.ClickStockSummary
    )
}

fun AnalyticsAdapter.logAiChatInventoryFocalPointSummaryShowed() {
    this.logEvent(
        userEvent = AiChat.Inventory.FocalPointSummaryShowed
    )
}

/**
 * The caller's type string is wrapped in EventParam.Type unchanged. Unlike SubmitCustomMessage,
 * this function supplies no value of its own.
 */
fun AnalyticsAdapter.logAiChatInventoryFocalPointSummaryClicked(type: String) {
    this.logEvent(
        userEvent = AiChat.Inventory.FocalPointSummaryClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * This follows the same rule as the TwStock variant: "picture" when an image is attached,
 * otherwise no type. The literal matches the TwStock and CustomGroup variants.
 */
fun AnalyticsAdapter.logAiChatInventorySubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        userEvent = AiChat.Inventory.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryImageEntryClicked() {
    this.logEvent(
        userEvent = AiChat.Inventory.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryAiAgentExtendTopicClicked() {
    this.logEvent(
        userEvent = AiChat.Inventory.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryPullUpHistoryMessage() {
    this.logEvent(
        userEvent = AiChat.Inventory.PullUpHistoryMessage
    )
}

fun AnalyticsAdapter.logAiChatInventoryCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.Inventory.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryVipTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.Inventory.VipTriggerLimitMessageViewed
    )
}

// Holdings Suggestion 持股建議系統 (Inventory) 所有事件
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed(type: String) {
    // Every HoldingsSuggestion event that takes a type requires one here; none of these functions
    // accept or pass null.
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.GetSuggestionsButtonReadyShowed(
            type = EventParam.Type(type)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsSuccessViewed(type: String) {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.GetSuggestionsSuccessViewed(
            type = EventParam.Type(type)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionExpandStockTradeSuggestionClicked(type: String) {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.ExpandStockTradeSuggestionClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * Both arguments are passed through as given, wrapped in EventParam.Type and EventParam.From.
 * Nothing here checks or normalises their values.
 */
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionTrendAlertTableClicked(type: String, from: String) {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.TrendAlertTableClicked(
            type = EventParam.Type(type),
            from = EventParam.From(from)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionStockTagClicked() {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.StockTagClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailViewed() {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.CivilianStockTrendAlertDetailViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailClicked() {
    // The function name ends in "Clicked", but the event logged is
    // CivilianStockTrendAlertDetailClickedUpgrade. Look here when searching by event name.
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.CivilianStockTrendAlertDetailClickedUpgrade
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed() {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked() {
    this.logEvent(
        userEvent = AiChat.Inventory.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonClicked
    )
}

// 自定義群組聊天室 (CustomGroup) 所有事件
fun AnalyticsAdapter.logAiChatCustomGroupChatRoomViewed(iconType: String) {
    this.logEvent(
        userEvent = AiChat.CustomGroup.ChatRoomViewed(iconType = iconType)
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupCloseMaterialInformation() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.CloseMaterialInformation
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupClickStockSummary() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.ClickStockSummary
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupChangeGroup() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.ChangeGroup
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupFocalPointSummaryShowed() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.FocalPointSummaryShowed
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupFocalPointSummaryClicked(type: String) {
    this.logEvent(
        userEvent = AiChat.CustomGroup.FocalPointSummaryClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * This follows the same image rule as the TwStock and Inventory variants. A null type means the
 * message had no image.
 */
fun AnalyticsAdapter.logAiChatCustomGroupSubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        userEvent = AiChat.CustomGroup.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupImageEntryClicked() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupAiAgentExtendTopicClicked() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupPullUpHistoryMessage() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.PullUpHistoryMessage
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupVipTriggerLimitMessageViewed() {
    this.logEvent(
        userEvent = AiChat.CustomGroup.VipTriggerLimitMessageViewed
    )
}

// 聊天室入口 (Entry) 事件
fun AnalyticsAdapter.logInventoryEntryShowed() {
    // Entry events are logged under AiChat.Entry, although these function names drop the AiChat
    // prefix used everywhere else in this file.
    this.logEvent(
        userEvent = AiChat.Entry.InventoryShowed
    )
}

fun AnalyticsAdapter.logCustomGroupEntryShowed() {
    this.logEvent(
        userEvent = AiChat.Entry.CustomGroupShowed
    )
}

fun AnalyticsAdapter.logPickStockEntryShowed() {
    this.logEvent(
        userEvent = AiChat.Entry.PickStockShowed
    )
}

fun AnalyticsAdapter.logIndexEntryShowed() {
    this.logEvent(
        userEvent = AiChat.Entry.IndexShowed
    )
}
