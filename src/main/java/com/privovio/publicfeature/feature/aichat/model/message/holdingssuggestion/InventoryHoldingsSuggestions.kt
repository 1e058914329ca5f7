/*
 * Maps domain holdings suggestions into a UI model: the trade suggestion and trend alert lists
 * come from conversion functions on their group companions, and the expiration time is copied
 * across unchanged.
 */
package com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion

import com.privovio.publicfeature.domain.model.aichat.message.suggestion.AiChatHoldingsSuggestions
import java.util.Calendar

/**
 * UI model 的 持股建議(交易建議)
 */
data class InventoryHoldingsSuggestions(
    /**
     * 交易建議 Group
     */
    val tradeSuggestionGroupList: List<StockTradeSuggestionGroup>,
    /**
     * 趨勢提醒 Group
     */
    val trendAlertGroupList: List<StockTrendAlertGroup>,
    /**
     * 建議到期時間
     */
    val expirationTime: Calendar?
) {
    companion object {
        /**
         * Domain Model 轉換為 UI model
         */
        internal fun AiChatHoldingsSuggestions.toUiModel(): InventoryHoldingsSuggestions {
            // Each with block brings a group companion into scope so that its conversion function
            // can be called here; a null expirationTime stays null.
            return InventoryHoldingsSuggestions(
                tradeSuggestionGroupList = with(StockTradeSuggestionGroup) { toTradeSuggestionGroups() },
                trendAlertGroupList = with(StockTrendAlertGroup) { toTrendAlertGroups() },
                expirationTime = this.expirationTime
            )
        }
    }
}
