/*
 * Declares the chat operations as suspend calls that each return a Result, with the target address
 * worked out in default parameters. Every default domain comes from the manager's chat room
 * setting, and each path adds ids taken from the other arguments. For example, room 12 and message
 * 34 give domain + "ChatRoomService/Room/12/Message/34", which serves both reading and deleting
 * that message. Because targetUserId is a vararg placed first, domain and url can only be passed
 * to getTargetUserProfile by name.
 */
package com.privovio.backend2.chat.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.chat.service.api.addrole.request.AddRoleRequestParam
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.chatroomsetting.response.ChatRoomSetting
import com.privovio.backend2.chat.service.api.gethistorymessage.request.HistoryApiParam
import com.privovio.backend2.chat.service.api.gethistorymessage.response.Message
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.backend2.chat.service.api.report.request.ReportRequestBody
import com.privovio.backend2.chat.service.api.userprofile.request.UpdateUserProfileRequestBody

/**
 * 聊天室設定與成員資料
 */
interface ChatRoomWeb {

    /**
     * Defaults are evaluated on each call, so the chat domain is read from the manager at that
     * moment. A later change to the setting applies to the next call without rebuilding this
     * object. The implementation also reads the access token from the same manager.
     */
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

    /**
     * 聊天室設定 (名稱、說明、公告)
     */
    suspend fun getTargetRoom(
        roomId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId"
    ): Result<ChatRoomSetting>

    /**
     * 申請加入聊天室
     */
    suspend fun joinTargetRoom(
        roomId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/Member"
    ): Result<Unit>

    /**
     * 自己在聊天室的角色 (伺服器的角色名稱)
     */
    suspend fun getUserRoles(
        roomId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/Role"
    ): Result<List<String>>

    /**
     * 給成員角色
     */
    suspend fun addRole(
        param: AddRoleRequestParam,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Role"
    ): Result<Unit>

    /**
     * 歷史訊息; [timestamp] 不為 null 時從該時間點開始
     */
    suspend fun getHistoryMessage(
        roomId: Long,
        param: HistoryApiParam,
        timestamp: Long? = null,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/Message"
    ): Result<List<Message>>

    /**
     * 單則訊息
     */
    suspend fun getTargetMessage(
        roomId: Long,
        messageId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/Message/$messageId"
    ): Result<Message>

    /**
     * 刪除訊息
     */
    suspend fun deleteTargetMessage(
        roomId: Long,
        messageId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/Message/$messageId"
    ): Result<Unit>

    /**
     * 線上人數
     */
    suspend fun getOnlineUserCount(
        roomId: Long,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Room/$roomId/OnlineCount"
    ): Result<Long>

    /**
     * 檢舉訊息
     */
    suspend fun report(
        body: ReportRequestBody,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/Report"
    ): Result<Unit>

    /**
     * 更新自己的名稱與頭像
     */
    suspend fun updateUserProfile(
        body: UpdateUserProfileRequestBody,
        domain: String = manager.chatRoomSettingAdapter.domain,
        url: String = domain + "ChatRoomService/UserProfile"
    ): Result<Unit>
}
