/*
 * Fetches the recommended articles as a page from the article repository and wraps that page in a
 * DTOArticlePagination. The wrapper receives the user, commodity, official user and space
 * repositories together with GetSpace. These are the same dependencies GetArticle uses to build a
 * single article. This class keeps no state between calls, and each execute starts a new fetch.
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

/**
 * 取得推薦貼文列表
 *
 * @property articleRepository [ArticleRepository].
 * @property userRepository [UserRepository].
 * @property commodityRepository [CommodityRepository].
 * @property officialUserRepo [OfficialUserRepository].
 * @property spaceRepo [SpaceRepository].
 * @property getSpace [GetSpace].
 */
class GetArticleRecommendations(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * 取得推薦貼文列表
     *
     * @param includingGroupArticle 是否要包含社群內容(true/false)。預設 null
     * @return Pagination<Article>
     */
    suspend fun execute(
        includingGroupArticle: Boolean? = null
    ): Pagination<Article> {
        // includingGroupArticle is passed through unchanged, so a null argument reaches the
        // repository as null and is not turned into false.
        val pagination = articleRepository.getArticleRecommendation(includingGroupArticle)
        // The repository's page is returned inside the wrapper, and no articles are read or
        // converted here.
        return DTOArticlePagination(
            pagination,
            userRepository,
            commodityRepository,
            officialUserRepo,
            spaceRepo,
            getSpace
        )
    }
}
