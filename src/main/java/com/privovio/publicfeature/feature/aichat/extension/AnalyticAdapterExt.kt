/*
 * Extension functions on AnalyticsAdapter turn AI chat screen actions into typed AiChat event
 * values and pass each one to logEvent. The functions are grouped by chat room: TwStock, Inventory
 * with its HoldingsSuggestion subgroup, CustomGroup, and the Entry points. Each function builds
 * one event and makes one logEvent call, keeps no state and can be called in any order. Some
 * string inputs are wrapped in EventParam.Type or EventParam.From before logging, while others go
 * into the event as plain strings.
 */
package com.privovio.publicfeature.feature.aichat.extension

import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.aichat.AiChat
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Both stockId and iconType go into the event as plain Strings, not EventParam wrappers. Both
 * parameters are Strings, so swapping them at a call site still compiles but records the wrong
 * values.
 */
fun AnalyticsAdapter.logAiChatTwStockChatRoomViewed(
    stockId: String,
    iconType: String,
) {
    this.logEvent(
        event = AiChat.TwStock.ChatRoomViewed(
            stockId = stockId,
            iconType = iconType,
        )
    )
}

/**
 * The type string is passed raw here, while the Inventory and CustomGroup FocalPointSummaryClicked
 * functions wrap their type in EventParam.Type.
 */
fun AnalyticsAdapter.logAiChatTwStockMainTopicClicked(type: String) {
    this.logEvent(
        event = AiChat.TwStock.MainTopicClicked(type = type)
    )
}

fun AnalyticsAdapter.logAiChatTwStockTopicClicked(
    topicType: String,
    topicId: String
) {
    this.logEvent(
        event = AiChat.TwStock.TopicClicked(
            topicType = topicType,
            topicId = topicId
        )
    )
}

/**
 * A new event instance is built with an empty constructor on every call.
 * ChangeMoreTopicQuestionClicked below is referenced without a call, so the same object is passed
 * each time.
 */
fun AnalyticsAdapter.logAiChatTwStockSimilarStocksClicked() {
    this.logEvent(
        event = AiChat.TwStock.SimilarStocksClicked()
    )
}

fun AnalyticsAdapter.logAiChatTwStockLawInformationClicked() {
    this.logEvent(
        event = AiChat.TwStock.LawInformationClicked()
    )
}

fun AnalyticsAdapter.logAiChatTwStockChangeMoreTopicQuestionClicked() {
    this.logEvent(
        event = AiChat.TwStock.ChangeMoreTopicQuestionClicked
    )
}

/**
 * hasImage only chooses the optional type parameter: true gives EventParam.Type("picture") and
 * false gives null. The Inventory and CustomGroup submit functions use the same mapping, so a new
 * label has to change all three.
 */
fun AnalyticsAdapter.logAiChatTwStockSubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        event = AiChat.TwStock.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatTwStockImageEntryClicked() {
    this.logEvent(
        event = AiChat.TwStock.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatTwStockAiAgentExtendTopicClicked() {
    this.logEvent(
        event = AiChat.TwStock.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatTwStockPullUpHistoryMessage() {
    this.logEvent(
        event = AiChat.TwStock.PullUpHistoryMessage,
    )
}

/**
 * The Civilian and Vip limit views are separate event objects, and nothing here checks membership.
 * The caller decides which of the two functions to call.
 */
fun AnalyticsAdapter.logAiChatTwStockCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.TwStock.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatTwStockVipTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.TwStock.VipTriggerLimitMessageViewed
    )
}

// Inventory 聊天室事件
fun AnalyticsAdapter.logAiChatInventoryChatRoomViewed(iconType: String) {
    // Unlike the TwStock chat room view, this event carries only iconType and no stock id.
    this.logEvent(
        event = AiChat.Inventory.ChatRoomViewed(iconType = iconType)
    )
}

fun AnalyticsAdapter.logAiChatInventoryCloseMaterialInformation() {
    this.logEvent(
        event = AiChat.Inventory.CloseMaterialInformation
    )
}

fun AnalyticsAdapter.logAiChatInventoryMaterialInformationShowed() {
    this.logEvent(
        event = AiChat.Inventory.MaterialInformationShowed
    )
}

fun AnalyticsAdapter.logAiChatInventoryMaterialInformationViewed() {
    this.logEvent(
        event = AiChat.Inventory.MaterialInformationViewed
    )
}

/**
 * This function sits among the Inventory functions, but it logs from AiChat.CustomGroup, so the
 * event is recorded under the custom group room.
 */
fun AnalyticsAdapter.logAiChatCustomGroupMaterialInformationShowed() {
    this.logEvent(
        event = AiChat.CustomGroup.MaterialInformationShowed
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupMaterialInformationViewed() {
    this.logEvent(
        event = AiChat.CustomGroup.MaterialInformationViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryClickStockSummary() {
    this.logEvent(
        event = AiChat.Inventory.ClickStockSummary
    )
}

fun AnalyticsAdapter.logAiChatInventoryFocalPointSummaryShowed() {
    this.logEvent(
        event = AiChat.Inventory.FocalPointSummaryShowed
    )
}

/**
 * The incoming string is wrapped unchanged in EventParam.Type, with no check on its value.
 */
fun AnalyticsAdapter.logAiChatInventoryFocalPointSummaryClicked(type: String) {
    this.logEvent(
        event = AiChat.Inventory.FocalPointSummaryClicked(
            type = EventParam.Type(type)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventorySubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        event = AiChat.Inventory.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryImageEntryClicked() {
    this.logEvent(
        event = AiChat.Inventory.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryAiAgentExtendTopicClicked() {
    this.logEvent(
        event = AiChat.Inventory.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryPullUpHistoryMessage() {
    this.logEvent(
        event = AiChat.Inventory.PullUpHistoryMessage
    )
}

fun AnalyticsAdapter.logAiChatInventoryCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.Inventory.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatInventoryVipTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.Inventory.VipTriggerLimitMessageViewed
    )
}

// Holdings Suggestion 持股建議系統 (Inventory) 所有事件
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsButtonReadyShowed(type: String) {
    // Every HoldingsSuggestion function that takes a type wraps it in EventParam.Type the same way
    // before building the event.
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.GetSuggestionsButtonReadyShowed(
            type = EventParam.Type(type)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionGetSuggestionsSuccessViewed(type: String) {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.GetSuggestionsSuccessViewed(
            type = EventParam.Type(type)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionExpandStockTradeSuggestionClicked(type: String) {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.ExpandStockTradeSuggestionClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * This is the only function here that builds an EventParam.From. type maps to EventParam.Type and
 * from maps to EventParam.From. Both inputs are Strings, so argument order at the call site
 * decides which label each value gets.
 */
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionTrendAlertTableClicked(type: String, from: String) {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.TrendAlertTableClicked(
            type = EventParam.Type(type),
            from = EventParam.From(from)
        )
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionStockTagClicked() {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.StockTagClicked
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailViewed() {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.CivilianStockTrendAlertDetailViewed
    )
}

/**
 * The event object passed is CivilianStockTrendAlertDetailClickedUpgrade, so a search by function
 * name alone will not match the event class.
 */
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianStockTrendAlertDetailClicked() {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.CivilianStockTrendAlertDetailClickedUpgrade
    )
}

fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonViewed() {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonViewed
    )
}

/**
 * Together with the Viewed function above, this gives the civilian upgrade button a shown/clicked
 * pair that is logged as two independent calls.
 */
fun AnalyticsAdapter.logAiChatInventoryHoldingsSuggestionCivilianGetSuggestionsUpgradeButtonClicked() {
    this.logEvent(
        event = AiChat.Inventory.HoldingsSuggestion.CivilianGetSuggestionsUpgradeButtonClicked
    )
}

// 自定義群組聊天室 (CustomGroup) 所有事件
fun AnalyticsAdapter.logAiChatCustomGroupChatRoomViewed(iconType: String) {
    // This mirrors the Inventory chat room view and takes only iconType as a raw String.
    this.logEvent(
        event = AiChat.CustomGroup.ChatRoomViewed(iconType = iconType)
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupCloseMaterialInformation() {
    this.logEvent(
        event = AiChat.CustomGroup.CloseMaterialInformation
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupClickStockSummary() {
    this.logEvent(
        event = AiChat.CustomGroup.ClickStockSummary
    )
}

/**
 * ChangeGroup has no Inventory or TwStock counterpart in this document. It takes no parameters, so
 * the group chosen is not recorded by this call.
 */
fun AnalyticsAdapter.logAiChatCustomGroupChangeGroup() {
    this.logEvent(
        event = AiChat.CustomGroup.ChangeGroup
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupFocalPointSummaryShowed() {
    this.logEvent(
        event = AiChat.CustomGroup.FocalPointSummaryShowed
    )
}

/**
 * This has the same EventParam.Type wrapping as the Inventory version and logs from
 * AiChat.CustomGroup.
 */
fun AnalyticsAdapter.logAiChatCustomGroupFocalPointSummaryClicked(type: String) {
    this.logEvent(
        event = AiChat.CustomGroup.FocalPointSummaryClicked(
            type = EventParam.Type(type)
        )
    )
}

/**
 * This uses the same hasImage mapping: true sends type "picture" and false sends a null type.
 */
fun AnalyticsAdapter.logAiChatCustomGroupSubmitCustomMessage(hasImage: Boolean) {
    this.logEvent(
        event = AiChat.CustomGroup.SubmitCustomMessage(
            type = if (hasImage) EventParam.Type("picture") else null
        )
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupImageEntryClicked() {
    this.logEvent(
        event = AiChat.CustomGroup.ImageEntryClicked
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupAiAgentExtendTopicClicked() {
    this.logEvent(
        event = AiChat.CustomGroup.AiAgentExtendTopicClicked
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupPullUpHistoryMessage() {
    this.logEvent(
        event = AiChat.CustomGroup.PullUpHistoryMessage
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupCivilianTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.CustomGroup.CivilianTriggerLimitMessageViewed
    )
}

fun AnalyticsAdapter.logAiChatCustomGroupVipTriggerLimitMessageViewed() {
    this.logEvent(
        event = AiChat.CustomGroup.VipTriggerLimitMessageViewed
    )
}

// 聊天室入口 (Entry) 事件
fun AnalyticsAdapter.logInventoryEntryShowed() {
    // The Entry functions drop the AiChat prefix from their names but still log AiChat.Entry
    // events. Each one takes no arguments and only records that an entry point was shown.
    this.logEvent(
        event = AiChat.Entry.InventoryShowed
    )
}

fun AnalyticsAdapter.logCustomGroupEntryShowed() {
    this.logEvent(
        event = AiChat.Entry.CustomGroupShowed
    )
}

fun AnalyticsAdapter.logPickStockEntryShowed() {
    this.logEvent(
        event = AiChat.Entry.PickStockShowed
    )
}

/**
 * PickStockShowed and IndexShowed come from AiChat.Entry like the other entry events, even though
 * no chat room functions for them appear in this document.
 */
fun AnalyticsAdapter.logIndexEntryShowed() {
    this.logEvent(
        event = AiChat.Entry.IndexShowed
    )
}
