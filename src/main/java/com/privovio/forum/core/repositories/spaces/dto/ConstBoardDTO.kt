/*
 * Returns each BoardDTO value exactly as passed to the constructor, with no defaults or checks;
 * readRoleIds and readInfo are the very objects given, so the caller decides which roles may read
 * and what the message counts are.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.forum.core.spaces.entities.Board

/**
 * [BoardDTO] with fixed values
 */
class ConstBoardDTO(
    private val id: Long,
    private val spaceId: Long,
    private val name: String,
    private val isChatRoom: Boolean,
    private val readRoleIds: List<Int>,
    private val type: Board.Type,
    private val isDefault: Boolean,
    private val readInfo: BoardReadInfoDTO
) : BoardDTO {
    override fun id(): Long = id
    override fun spaceId(): Long = spaceId
    override fun name(): String = name
    override fun isChatRoom(): Boolean = isChatRoom
    override fun readRoleIds(): List<Int> = readRoleIds
    override fun type(): Board.Type = type
    override fun isDefault(): Boolean = isDefault
    override fun readInfo(): BoardReadInfoDTO = readInfo
}
