package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.forum.core.spaces.entities.Board

/**
 * 看板資料 as the repository gives it; [readRoleIds] are the roles that may read the board.
 */
interface BoardDTO {
    fun id(): Long
    fun spaceId(): Long
    fun name(): String
    fun isChatRoom(): Boolean
    fun readRoleIds(): List<Int>
    fun type(): Board.Type
    fun isDefault(): Boolean
    fun readInfo(): BoardReadInfoDTO
}
