/*
 * Searches articles by keyword within a start and end time, then wraps the repository's raw page
 * in an article pagination. The repository is queried once per call. DTOArticlePagination is
 * handed the user, commodity, official-user and space repositories plus GetSpace alongside that
 * page.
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

class SearchArticles(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace : GetSpace,
) {

    /**
     * The keyword, cursor and both time bounds pass to the repository unchanged; an empty
     * startCursor is the default.
     */
    suspend fun execute(
        keyWord: String,
        startCursor: String = "",
        startTime: Long,
        endTime: Long
    ): Pagination<Article> {
        val pagination = articleRepository.searchAllArticles(keyWord, startCursor, startTime, endTime)
        // The only suspending step is the search call above; building the wrapper only passes
        // references along.
        return DTOArticlePagination(
            pagination,
            userRepository,
            commodityRepository,
            officialUserRepository,
            spaceRepository,
            getSpace,
        )
    }
}
