/*
 * Adapts a BoardSingle to BoardDTO: id is the boardId the caller asked for, not one read from the
 * response, and spaceId is the response's groupId, or -1 when it is absent.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.BoardSingle
import com.privovio.forum.core.repositories.spaces.getBoardType
import com.privovio.forum.core.spaces.entities.Board

/**
 * [BoardDTO] of the board [boardId] fetched on its own
 */
class Backend2SingleBoardDTO(
    private val boardId: Long,
    private val dto: BoardSingle
) : BoardDTO {
    override fun id(): Long = boardId
    override fun spaceId(): Long = dto.groupId ?: -1L
    override fun name(): String = dto.name.orEmpty()
    override fun isChatRoom(): Boolean = dto.isChatRoom ?: false
    override fun readRoleIds(): List<Int> = dto.roleAuths.orEmpty().filter { it.hasRead }.map { it.roleId }
    override fun type(): Board.Type = dto.getBoardType()
    override fun isDefault(): Boolean = dto.isDefault ?: false
    /**
     * A board with no count or time reads as 0 messages with the latest at time 0.
     */
    override fun readInfo(): BoardReadInfoDTO =
        ConstBoardReadInfoDTO(dto.messageCount ?: 0, dto.latestMessageTime ?: 0L)
}
