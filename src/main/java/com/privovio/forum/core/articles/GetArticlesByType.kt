/*
 * Fetches articles of one type and returns them as a pagination of articles. A typed overload
 * reduces ArticlesByTypeType to its value string and delegates to the string overload. Only the
 * string overload calls getArticlesByType, then wraps the result in DTOArticlePagination.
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

class GetArticlesByType(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * Both overloads end at the same repository query; this one only restricts callers to values
     * held by ArticlesByTypeType.
     */
    suspend fun execute(type: ArticlesByTypeType): Pagination<Article> =
        execute(type.value)

    /**
     * Any string is accepted here without checking it against ArticlesByTypeType.
     */
    suspend fun execute(type: String): Pagination<Article> =
        articleRepository.getArticlesByType(type).let {
            DTOArticlePagination(
                it,
                userRepository,
                commodityRepository,
                officialUserRepository,
                spaceRepository,
                getSpace
            )
        }
}
