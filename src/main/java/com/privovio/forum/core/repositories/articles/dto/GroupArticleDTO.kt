/*
 * Extends ArticleDTO with the board and the group space that a group post belongs to; either one
 * may be null.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.repositories.spaces.dto.BoardDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceDTO

/**
 * 社團貼文
 *
 */
interface GroupArticleDTO : ArticleDTO {

    fun board(): BoardDTO?

    fun group(): SpaceDTO?
}
