/*
 * Builds a paginated list of articles recommended for one commodity. execute forwards the
 * commodity id, an optional offset and a poll-content flag to the article repository, then wraps
 * the result in a DTOArticlePagination, together with the user, commodity, official-user and space
 * repositories and GetSpace, and returns it as a Pagination of Article.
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

class GetStockRecommendArticles constructor(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * Given only a commodity id, the offset stays null and the poll-content flag stays false. Both
     * values reach the repository by name, unchanged.
     */
    suspend fun execute(
        commodityId: String,
        offset: Long? = null,
        isIncludingPollContent: Boolean = false
    ): Pagination<Article> {
        return DTOArticlePagination(
            articleRepository.getStockRecommendArticles(
                commodityId = commodityId,
                offset = offset,
                isIncludingPollContent = isIncludingPollContent
            ),
            userRepository,
            commodityRepository,
            officialUserRepository,
            spaceRepository,
            getSpace
        )
    }
}
