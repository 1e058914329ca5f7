package com.privovio.chat.model.variable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 聊天室公告
 * @param message Show聊天室訊息
 * @param createTime 建立時間
 */
@Parcelize
data class ChatAnnouncement(
    val message: ChatMessage.ShowMessage,
    val createTime: Long
) : Parcelable
