/*
 * Fetches a page of articles from the service and converts it into a PaginatableGroupArticleDTO.
 * Each response article becomes a GroupArticleDTO built with the backend manager and commodity
 * repository. The response's next start weight and hasNext flag are passed through unchanged,
 * ready for the next page request.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.chat.GroupArticlesResponseBody
import com.privovio.forum.core.repositories.articles.dto.GroupArticleDTO
import com.privovio.forum.core.repositories.commodities.CommodityRepository

class JoinedClubArticlesRepositoryImpl(
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val service: ForumOceanWeb,
    private val commodityRepository: CommodityRepository
) : JoinedClubArticlesRepository {

    override suspend fun getJoinedClubArticles(
        startWeight: Long?,
        articlesNumber: Int?
    ): Result<PaginatableGroupArticleDTO> {
        // mapCatching turns an exception thrown while converting articles into a failed Result
        // instead of letting it escape; a failed service call passes through unchanged.
        return service.getJoinedClubArticles(
            startWeight = startWeight,
            articlesNumber = articlesNumber
        ).mapCatching { response ->
            val dtos = response.articles.getArticleDTOs()
            PaginatableGroupArticleDTO(
                startWeight = response.nextStartWeight,
                hasNext = response.hasNext,
                articleDTOs = dtos
            )
        }
    }

    private suspend fun List<GroupArticlesResponseBody>?.getArticleDTOs(): List<GroupArticleDTO> {
        // A null article list in the response gives an empty page rather than a failure.
        val responses = this ?: return emptyList()
        val dtos = responses.map {
            it.asBackend2GroupArticleV2DTO(
                globalBackend2Manager = globalBackend2Manager,
                commodityRepository = commodityRepository
            )
        }
        return dtos
    }
}
