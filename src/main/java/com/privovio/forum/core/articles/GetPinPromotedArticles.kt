/*
 * Loads the pinned promoted articles and enriches each one with its board, space, author and stock
 * names for display. For each article the board is fetched first, then its space through GetSpace,
 * then the author, then a name map for its stock tags. Failures to load a board or space abort the
 * whole result, while failed author or name lookups fall back to a DummyUser and an empty map.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.DTOBoard
import com.privovio.forum.core.articles.entities.DTOPromotedArticle
import com.privovio.forum.core.articles.entities.PromotedArticle
import com.privovio.forum.core.officials.GetOfficialByIds
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.OfficialUserImpl
import com.privovio.forum.core.users.entities.User

class GetPinPromotedArticles(
    private val userRepo: UserRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val articleRepository: ArticleRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {
    suspend fun execute(): Result<List<PromotedArticle>> {
        // mapCatching turns any exception thrown by the getOrThrow calls below into a failed
        // Result for the whole list, so one missing board or space drops every article, not just
        // that one.
        return articleRepository.getPinPromotedArticles().mapCatching { articles ->
            articles.map {
                val boardDto = spaceRepo.getBoard(it.article().spaceContent().boardId()).getOrThrow()
                val board = getSpace.execute(boardDto.spaceId()).getOrThrow()

                val user: User =
                    if (it.article().type() == Article.Type.NEWS || it.article().type() == Article.Type.SIGNAL) {
                        GetOfficialByIds(officialUserRepo)
                            .execute(listOf(it.article().authorId()))
                            .getOrNull()
                            ?.map { user -> OfficialUserImpl(user) }
                            ?.firstOrNull()
                            ?: DummyUser()
                    } else {
                        GetUsers(userRepo)
                            .execute(listOf(it.article().authorId()))
                            .getOrNull()
                            ?.firstOrNull()
                            ?: DummyUser()
                    }

                val stockId = it.article().stockTags().map { stock ->
                    stock.id()
                }
                // If the lookup fails, the map is empty, so the article still appears, only
                // without stock names.
                val stockNameMap = commodityRepo.getNameByStockIds(stockId).getOrNull() ?: mapOf()
                DTOPromotedArticle(
                    dto = it,
                    user = user,
                    commodityMap = stockNameMap,
                    space = board.space(),
                    board = DTOBoard(boardDto, board.space())
                )
            }
        }
    }
}
