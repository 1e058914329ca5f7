/*
 * Maps backend board records, in both the single-board and list-item shapes, to the module's
 * Board.Type. Each extension turns null fields into defaults and hands off to one shared private
 * rule.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.backend2.forumocean.service.api.group.v2.BoardSingle
import com.privovio.forum.core.spaces.entities.Board

fun BoardSingle.getBoardType(): Board.Type {
    val rawBoardType = boardType.orEmpty()
    val isDefault = isDefault ?: false

    return getBoardType(rawBoardType, isDefault)
}

fun com.privovio.backend2.forumocean.service.api.group.v2.Board.getBoardType(): Board.Type {
    val rawBoardType = boardType.orEmpty()
    val isDefault = isDefault ?: false

    return getBoardType(rawBoardType, isDefault)
}

/**
 * The columnist type string is checked before the default flag, so a columnist board flagged as
 * default still gives COLUMN_DEFAULT. A null type and a null flag give CUSTOM.
 */
private fun getBoardType(rawBoardType: String, isDefault: Boolean): Board.Type {
    return if (rawBoardType == "ColumnistDefaultBoard") {
        Board.Type.COLUMN_DEFAULT
    } else if (isDefault) {
        Board.Type.DEFAULT
    } else {
        Board.Type.CUSTOM
    }
}
