/*
 * Fetches one page of market-recommended articles and returns it as a Pagination built from that
 * list plus the user, commodity, official-user and space repositories and GetSpace. Control runs
 * straight from one repository call into the pagination wrapper, and nothing is kept between
 * calls.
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

internal class GetMarketRecommendArticles(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * Both arguments are forwarded unchanged, so the default null offset and false poll flag reach
     * the repository as they are.
     */
    suspend fun execute(
        offset: Long? = null,
        isIncludingPollContent: Boolean = false
    ): Pagination<Article> {
        val articles = articleRepository
            .getMarketRecommendArticles(
                offset = offset,
                isIncludingPollContent = isIncludingPollContent
            )
        // The fetched list is wrapped here without filtering or reordering.
        return DTOArticlePagination(
            articles,
            userRepository,
            commodityRepository,
            officialUserRepository,
            spaceRepository,
            getSpace
        )
    }
}
