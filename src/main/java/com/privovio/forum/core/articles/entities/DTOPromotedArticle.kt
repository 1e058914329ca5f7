/*
 * Reads the promoted title from the DTO and builds the article from the DTO's article plus the
 * context passed in.
 */
package com.privovio.forum.core.articles.entities

import com.privovio.forum.core.repositories.articles.dto.promoted.PromotedArticleDTO
import com.privovio.forum.core.spaces.entities.Board
import com.privovio.forum.core.spaces.entities.Space
import com.privovio.forum.core.users.entities.User

/**
 * 以 [PromotedArticleDTO] 實做 [PromotedArticle], with the article's author, stock names, space
 * and board.
 */
class DTOPromotedArticle(
    private val dto: PromotedArticleDTO,
    private val user: User,
    private val commodityMap: Map<String, String>,
    private val space: Space,
    private val board: Board
) : PromotedArticle {
    override fun promotedArticleTitle(): String = dto.promotedArticleTitle()
    /**
     * A new ArticleImpl is built on every call; author, stock names, space and board come from
     * this constructor.
     */
    override fun article(): Article = ArticleImpl(dto.article(), user, commodityMap, space, board)
}
