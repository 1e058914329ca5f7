/*
 * Builds the paginated list of promoted articles. execute asks the article repository for its
 * promoted articles, then wraps that result in a DTOPromotedArticlePagination, together with the
 * user, commodity, official-user and space repositories and the GetSpace use case, and returns it
 * as a Pagination of PromotedArticle.
 */
package com.privovio.forum.core.articles

import com.privovio.forum.core.articles.entities.PromotedArticle
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.articles.DTOPromotedArticlePagination
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.officials.OfficialUserRepository
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.spaces.GetSpace

class GetPromotedArticles constructor(
    private val articleRepository: ArticleRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val officialUserRepo: OfficialUserRepository,
    private val spaceRepo: SpaceRepository,
    private val getSpace: GetSpace
) {

    /**
     * Each call fetches the promoted articles again and builds a new pagination object, so nothing
     * is cached between calls.
     */
    suspend fun execute(): Pagination<PromotedArticle> {
        return DTOPromotedArticlePagination(
            articleRepository.getPromotedArticles(),
            userRepository,
            commodityRepository,
            officialUserRepo,
            spaceRepo,
            getSpace
        )
    }
}
