package com.privovio.chat.view.announcement.usecase

import com.privovio.backend2.chat.service.ChatRoomWeb
import com.privovio.backend2.chat.service.api.chatroomsetting.request.ChatRoomSettingUpdateProperties
import com.privovio.backend2.chat.service.api.chatroomsetting.response.Announcement
import com.privovio.chat.model.variable.ChatAnnouncement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatAnnouncementUseCase(
    private val web: ChatRoomWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Delete announcement
     *
     * @param roomId chat room id
     * @param current current announcements.
     * @param target target to delete announcement.
     * @param createTime target announcement create time.
     */
    suspend fun deleteAnnouncement(
        roomId: Long,
        current: List<ChatAnnouncement>,
        target: Long,
        createTime: Long
    ) = withContext(dispatcher) {
        // Work on a copy so the caller's list is never mutated, even when the update fails.
        val announcementsToMutableList = current.toMutableList()
        // 從目前公告中找出要刪除的公告 => target+createTime
        val index = announcementsToMutableList.indexOfFirst {
            // Both id and createTime must match; only the first matching entry is removed.
            it.message.id == target && it.createTime == createTime
        }
        // The server is not called when nothing matches.
        if (index == -1) {
            return@withContext Result.failure(IllegalArgumentException("Not found Announcement"))
        }

        // remove target
        announcementsToMutableList.removeAt(index)

        // map to announcement
        val announcements = announcementsToMutableList.map {
            val message = it.message
            Announcement(
                messageId = message.id,
                createTime = it.createTime
            )
        }

        // Sends the whole remaining list, which replaces the room's announcements.
        val properties = ChatRoomSettingUpdateProperties(announcements = announcements)
        val response = web.updateTargetRoom(roomId, properties)
        // if success update than response current list
        response.map {
            // On success, returns the local list without the target; a failure result passes
            // through unchanged.
            announcementsToMutableList
        }
    }
}
