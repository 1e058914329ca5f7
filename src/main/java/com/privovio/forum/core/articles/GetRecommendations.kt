/*
 * Builds a paginated list of recommended articles. execute passes a RecommendationsType to the
 * article repository's getRecommendation, then wraps the result in a DTOArticlePagination,
 * together with the user, commodity, official-user and space repositories and GetSpace, and
 * returns it as a Pagination of Article.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.RecommendationsType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOArticlePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

class GetRecommendations constructor(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * A call with no argument gets the General recommendations. Any other RecommendationsType
     * value goes to the repository unchanged, and every call builds a new pagination object from a
     * fresh repository result.
     */
    suspend fun execute(
        recommendationsType: RecommendationsType = RecommendationsType.General
    ): Pagination<Article> {
        return DTOArticlePagination(
            articleRepository.getRecommendation(
                recommendationsType
            ),
            userRepository,
            commodityRepository,
            officialUserRepository,
            spaceRepository,
            getSpace
        )
    }
}
