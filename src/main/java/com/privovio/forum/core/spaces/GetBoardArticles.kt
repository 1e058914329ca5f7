/*
 * Builds a paged list of a board's articles. The repository's raw page for the board, direction
 * and optional start weight is wrapped first in DTOArticlePagination, which also gets the user,
 * commodity, official-user and space repositories plus GetSpace, and then in NoneStatePagination
 * before it is returned as Pagination<Article>.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOArticlePagination
import com.privovio.forum.core.pagination.articles.NoneStatePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository

class GetBoardArticles(
    private val articleRepo: ArticleRepository,
    private val userRepo: UserRepository,
    private val commodityRepo: CommodityRepository,
    private val spaceRepo: SpaceRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val getSpace: GetSpace,
) {
    /**
     * @param boardId 看板 ID
     * @param oldToNew 查詢方向
     * @param startWeight 起始權重，可為 null
     */
    suspend fun execute(
        boardId: Long,
        oldToNew: Boolean,
        startWeight: Long? = null,
    ): Pagination<Article> =
        articleRepo
            .getBoardArticles(boardId, oldToNew, startWeight)
            .let {
                // Only the repository call sees oldToNew and startWeight; both wrappers receive
                // just its result, passed in unchanged, with the collaborators in this fixed
                // order.
                DTOArticlePagination(
                    it,
                    userRepo,
                    commodityRepo,
                    officialUserRepo,
                    spaceRepo,
                    getSpace
                )
            }
            .let { NoneStatePagination(it) }
}
