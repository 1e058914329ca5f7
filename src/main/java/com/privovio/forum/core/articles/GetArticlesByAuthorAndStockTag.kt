/*
 * Fetches the articles a member posted under one stock tag and returns them as a pagination of
 * articles. The repository's raw result for the member and tag is wrapped in DTOArticlePagination,
 * which receives every collaborator held by this class except the article repository.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOArticlePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

class GetArticlesByAuthorAndStockTag(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * Both arguments go straight to getChannelArticles with no checks here. The collaborators are
     * passed to DTOArticlePagination by position, so their order must keep matching its
     * parameters.
     */
    suspend fun execute(memberId: Long, stockId: String): Pagination<Article> =
        articleRepository.getChannelArticles(memberId, stockId).let {
            DTOArticlePagination(
                it,
                userRepository,
                commodityRepository,
                officialUserRepo,
                spaceRepo,
                getSpace
            )
        }

}
