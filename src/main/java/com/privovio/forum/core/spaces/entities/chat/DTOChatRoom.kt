/*
 * Answers each ChatRoom call from the wrapped ChatRoomDTO, so its defaults, such as -1 ids, pass
 * through.
 */
package com.privovio.forum.core.spaces.entities.chat

import com.privovio.forum.core.repositories.spaces.dto.chat.ChatRoomDTO

/**
 * 以 [ChatRoomDTO] 實做 [ChatRoom]
 */
class DTOChatRoom(private val entity: ChatRoomDTO) : ChatRoom {
    override fun boardId(): Long = entity.boardId()
    override fun spaceId(): Long = entity.spaceId()
    override fun name(): String = entity.name()
}
