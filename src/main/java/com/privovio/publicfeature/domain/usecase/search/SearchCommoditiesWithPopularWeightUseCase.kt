/*
 * Runs a keyword search over the given market types through the repository's
 * searchCommoditiesWithPopularWeight call, on the dispatcher's compute context. The request's
 * domain market types are turned into repository types first. Each returned repository commodity
 * is then mapped back to a domain SearchCommodity: its market type is converted to the domain
 * type, and id, name, similarity, isHot and hotRank are passed through unchanged. The work runs
 * inside runCatching, so a conversion or repository error reaches the caller as a failed Result
 * rather than an exception.
 */
package com.privovio.publicfeature.domain.usecase.search

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.search.SearchCommodityRepository
import com.privovio.publicfeature.datacenter.repository.search.data.RepoSearchCommoditiesRequest
import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType
import com.privovio.publicfeature.domain.usecase.search.data.SearchCommodity
import kotlinx.coroutines.withContext

class SearchCommoditiesWithPopularWeightUseCase(
    private val searchCommodityRepository: SearchCommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val keyword: String,
        val marketTypeList: List<CommodityMarketType>
    )

    data class Response(
        val commodities: List<SearchCommodity>
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // The list keeps the caller's order and duplicates, because it is a plain
                // one-to-one map; an empty list is passed on as empty.
                val marketTypeList =
                    request.marketTypeList.map { marketType -> with(CommodityMarketType) { marketType.toRepoType() } }
                val repoSearchCommoditiesRequest = RepoSearchCommoditiesRequest(
                    keyword = request.keyword,
                    marketTypeList = marketTypeList
                )
                // getOrThrow rethrows a repository failure so that the surrounding runCatching
                // captures it as this use case's failed Result.
                val repoCommodities = searchCommodityRepository.searchCommoditiesWithPopularWeight(
                    repoSearchCommoditiesRequest
                ).getOrThrow()

                // No sorting or filtering happens here, so the response keeps the order in which
                // the repository returned results.
                val commodities = repoCommodities.map { repoCommodity ->
                    SearchCommodity(
                        commodityId = repoCommodity.commodityId,
                        commodityName = repoCommodity.commodityName,
                        marketType = with(CommodityMarketType) { repoCommodity.marketType.toDomainType() },
                        similarity = repoCommodity.similarity,
                        isHot = repoCommodity.isHot,
                        hotRank = repoCommodity.hotRank
                    )
                }
                Response(commodities = commodities)
            }
        }
}
