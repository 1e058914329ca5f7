/*
 * SpaceContentDTO that returns a board id fixed at construction, unchecked.
 */
package com.privovio.forum.core.repositories.articles.dto

class ConstSpaceContentDTO(private val boardId: Long) : SpaceContentDTO {
    override fun boardId(): Long = boardId
}
