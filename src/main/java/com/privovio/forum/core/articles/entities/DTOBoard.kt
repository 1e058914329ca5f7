package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.BoardReadInfo
import com.privovio.forum.core.spaces.entities.ConstBoardReadInfo
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.spaces.extensions.isReadable
import com.privovio.forum.core.spaces.extensions.toRoles

/**
 * 以 [BoardDTO] 實做 [Board] in its [space]: the space's roles are the board's available roles,
 * those the board names may read it, and it is readable when the member's role is one of them.
 */
class DTOBoard(
    private val dto: BoardDTO,
    private val space: Space
) : Board {
    override fun name(): String = dto.name()
    override fun id(): Long = dto.id()
    override fun availableRoles(): List<Role> = space.availableRoles()
    override fun currentRoles(): List<Role> = dto.readRoleIds().toRoles(space.availableRoles())
    override fun type(): Board.Type = dto.type()
    override fun readInfo(): BoardReadInfo =
        dto.readInfo().let { ConstBoardReadInfo(it.messageCount(), it.latestMessageTime()) }
    override fun readable(): Boolean = currentRoles().isReadable(space.myRole())
    override fun isChatRoom(): Boolean = dto.isChatRoom()
}
