package com.privovio.backend2.chat.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody

/**
 * 聊天室設定與成員資料
 */
interface ChatRoomWeb {

    val manager: GlobalBackend2Manager

    /**
     * 更新聊天室設定 (只送出非 null 的欄位)
     */
    suspend fun updateTargetRoom(
        roomId: Long,
        properties: ChatRoomSettingUpdateProperties,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId"
    ): Result<Unit>

    /**
     * 成員資料
     */
    suspend fun getTargetUserProfile(
        vararg targetUserId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/UserProfile"
    ): Result<List<UserProfileResponseBody>>
}
