package com.privovio.chat.view.announcement.data

import com.privovio.chat.model.variable.ChatMessage

/**
 * UI顯示公告資料
 * @property message ChatMessage.ShowMessage
 * @property createTime Long 建立時間
 * @property isSupervisor Boolean 是否可刪除公告
 */
data class ShowAnnouncement(
    val message: ChatMessage.ShowMessage,
    val createTime: Long,
    val isSupervisor: Boolean // 是否可刪除公告
)
