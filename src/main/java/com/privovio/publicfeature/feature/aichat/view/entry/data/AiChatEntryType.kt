package com.privovio.publicfeature.feature.aichat.view.entry.data

/**
 * AI 小編 Entry 類型 (ui layer)
 */
sealed class AiChatEntryType {

    /**
     * 無 type
     */
    data object None : AiChatEntryType()

    /**
     * 個股
     */
    data object Stock : AiChatEntryType()

    /**
     * 代表多支股票
     */
    data object PickStock : AiChatEntryType()

    /**
     * 指標
     */
    data object Index : AiChatEntryType()

    /**
     * 庫存
     */
    data object Inventory : AiChatEntryType()

    /**
     * 自訂標籤
     */
    data object CustomGroup : AiChatEntryType()
}
