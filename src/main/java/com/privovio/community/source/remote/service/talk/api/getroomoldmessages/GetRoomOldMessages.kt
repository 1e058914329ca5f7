package com.privovio.community.source.remote.service.talk.api.getroomoldmessages

import com.privovio.community.source.remote.service.talk.api.Message

/**
 * 取得歷史訊息 return
 *
 */
data class GetRoomOldMessages(
    val messages : List<Message>?,
)
