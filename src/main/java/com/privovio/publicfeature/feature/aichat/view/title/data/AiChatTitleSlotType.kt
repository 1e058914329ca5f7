package com.privovio.publicfeature.feature.aichat.view.title.data

/**
 * 標題列可控制的功能
 */
sealed class AiChatTitleSlotType {
    /**
     * 房間標籤
     */
    data object RoomLabel : AiChatTitleSlotType()

    /**
     * 關閉按鈕
     */
    data object CloseButton : AiChatTitleSlotType()

    /**
     * 資訊提供按鈕
     */
    data object LawInfo : AiChatTitleSlotType()

    /**
     * 素材資訊通知開關
     *
     * @param isShow 素材資訊通知開關
     */
    data class MaterialInfoNoticeSwitch(val isShow: Boolean) : AiChatTitleSlotType()
}
