/*
 * Builds a paginated list of one stock's articles filtered by type. The typed execute overload
 * reads the value of a StockArticlesByTypeType and hands it to the string overload. That overload
 * queries the article repository by stock id and type, then wraps the result in a
 * DTOArticlePagination with the user, commodity, official-user and space repositories and
 * GetSpace.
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

class GetStockArticlesByType constructor(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepository: OfficialUserRepository,
    private val spaceRepository: SpaceRepository,
    private val getSpace: GetSpace
) {
    /**
     * Delegates through type.value, so typed and string callers reach the repository by the same
     * path.
     */
    suspend fun execute(
        stockId: String,
        type: StockArticlesByTypeType
    ): Pagination<Article> = execute(stockId, type.value)

    /**
     * The type string is passed to the repository as given, without being checked against
     * StockArticlesByTypeType.
     */
    suspend fun execute(
        stockId: String,
        type: String
    ): Pagination<Article> {
        return DTOArticlePagination(
            articleRepository.getStockArticlesByType(
                stockId = stockId,
                type = type
            ),
            userRepository,
            commodityRepository,
            officialUserRepository,
            spaceRepository,
            getSpace
        )
    }
}
