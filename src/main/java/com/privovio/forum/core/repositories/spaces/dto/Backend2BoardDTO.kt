/*
 * Adapts a Board from a group's board list to BoardDTO; spaceId is the value the caller gives, and
 * missing fields fall back to -1, empty, false or zero.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.backend2.forumocean.service.api.group.v2.Board
import com.privovio.forum.core.repositories.spaces.getBoardType
import com.privovio.forum.core.spaces.entities.Board as EntityBoard

/**
 * [BoardDTO] of a board listed with its group [spaceId]
 */
class Backend2BoardDTO(
    private val spaceId: Long,
    private val dto: Board
) : BoardDTO {
    override fun id(): Long = dto.id ?: -1L
    override fun spaceId(): Long = spaceId
    override fun name(): String = dto.name.orEmpty()
    override fun isChatRoom(): Boolean = dto.isChatRoom ?: false
    /**
     * Keeps only roles whose auth has read set, so role 1 (read) and role 2 (no read) give [1].
     */
    override fun readRoleIds(): List<Int> = dto.roleAuths.orEmpty().filter { it.hasRead }.map { it.roleId }
    override fun type(): EntityBoard.Type = dto.getBoardType()
    override fun isDefault(): Boolean = dto.isDefault ?: false
    override fun readInfo(): BoardReadInfoDTO =
        ConstBoardReadInfoDTO(dto.messageCount ?: 0, dto.latestMessageTime ?: 0L)
}
