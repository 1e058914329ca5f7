/*
 * Adapts ChatRoomInfo to ChatRoomDTO; missing board or group ids become -1 and a missing name
 * becomes an empty string.
 */
package com.privovio.forum.core.repositories.spaces.dto.chat

import com.privovio.backend2.forumocean.service.api.group.v2.ChatRoomInfo

/**
 * [ChatRoomDTO] of a forum-ocean chat room
 */
class Backend2ChatRoomDTO(private val dto: ChatRoomInfo) : ChatRoomDTO {
    override fun boardId(): Long = dto.boardId ?: -1L
    override fun spaceId(): Long = dto.groupId ?: -1L
    override fun name(): String = dto.name.orEmpty()
}
