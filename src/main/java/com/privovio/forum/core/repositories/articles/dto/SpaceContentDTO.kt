/*
 * Gives the board id of a club article; ConstSpaceContentDTO supplies it from a fixed value.
 */
package com.privovio.forum.core.repositories.articles.dto

/**
 * 社團文章所在的看板
 */
interface SpaceContentDTO {
    fun boardId(): Long
}
