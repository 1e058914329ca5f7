/*
 * Loads a board's pinned articles and builds each one into an ArticleImpl with its board, space,
 * stock tag names and author. Board and space lookups throw on failure, and mapCatching turns that
 * into a failed Result for the whole list.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ArticleImpl
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

/**
 * Lookups run one article at a time, so n pinned articles cost n board, space, tag and user calls.
 */
class GetSpaceBoardPinArticles internal constructor(
    private val spaceRepository: SpaceRepository,
    private val commodityRepo: CommodityRepository,
    private val userRepo: UserRepository,
    private val getSpace: GetSpace
) {

    /**
     * 取得看版釘選文章
     * @param boardId 看版id
     * @return 釘選文章[Article]
     */
    suspend fun execute(boardId: Long): Result<List<Article>> =
        spaceRepository.getBoardPinArticles(boardId).mapCatching { articles ->
            articles.map { dtoArticle ->
                val board = spaceRepository.getBoard(dtoArticle.spaceContent().boardId()).getOrThrow()
                // The space id comes from the board fetched just above, and this one space fills
                // both the space field and DTOBoard.
                val space = getSpace.execute(board.spaceId()).getOrThrow()
                // A failed tag lookup gives an empty map, and a failed or empty author lookup
                // gives DummyUser, so neither fails the article.
                ArticleImpl(
                    dto = dtoArticle,
                    tagNames = commodityRepo.getNameByStockIds(dtoArticle.stockTags().map { it.id() })
                        .getOrNull() ?: emptyMap(),
                    user = GetUsers(userRepo).execute(listOf(dtoArticle.authorId())).fold(
                        onSuccess = {
                            it.firstOrNull() ?: DummyUser()
                        },
                        onFailure = {
                            DummyUser()
                        }
                    ),
                    space = space.space(),
                    board = DTOBoard(board, space.space())
                )
            }
        }
}
