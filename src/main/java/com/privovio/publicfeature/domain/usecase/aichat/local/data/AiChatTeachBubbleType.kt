package com.privovio.publicfeature.domain.usecase.aichat.local.data

/**
 * AI 聊天教學氣泡的類型（依頁面區域分類）
 */
sealed class AiChatTeachBubbleType {

    /** 無氣泡 */
    data object None : AiChatTeachBubbleType()

    /** 外部頁面（如個股頁面）的教學氣泡 */
    sealed class OuterPage : AiChatTeachBubbleType() {
        /** 個股頁面的 AI 詢問入口教學 */
        data object StockPageEntry : OuterPage()
    }

    /** 聊天室頁面內的教學氣泡 */
    sealed class ChatRoom : AiChatTeachBubbleType() {
        /** 鍵盤區域的教學氣泡 */
        data object KeyboardTeach : ChatRoom()

        /** 歷史訊息上拉載入的教學氣泡 */
        data object HistoryPullUpTeach : ChatRoom()
    }
}
