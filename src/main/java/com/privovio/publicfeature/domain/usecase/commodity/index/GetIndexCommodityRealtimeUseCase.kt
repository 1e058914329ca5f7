/*
 * Turns a live quote subscription from the commodity repository into a stream of domain index
 * commodities keyed by commodity ID. Each emission's map is converted entry by entry, with keys
 * kept as they are, and then wrapped in Response.
 */
package com.privovio.publicfeature.domain.usecase.commodity.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data.RepoIndexCommodity
import com.privovio.publicfeature.domain.usecase.commodity.index.data.toDomainCommodity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得指數商品即時更新報價，可指定多組 commodityId 進行訂閱!
 * */
class GetIndexCommodityRealtimeUseCase(
    private val indexCommodityRepository: CommodityRepository<IndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each emission converts the repository result's commodities map into domain objects, so an
     * empty map from the repository yields a Response with an empty map.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // Every map value must be a RepoIndexCommodity, or the cast throws and ends the flow.
        // flowOn moves the repository flow and both map steps onto the compute dispatcher, while
        // collectors keep their own context.
        return indexCommodityRepository
            .getTargetSubscriptionData(request.commodityIds)
            .map { repoCommodityRes ->
                repoCommodityRes.commodities.mapValues { (_, repoIndexCommodity) ->
                    (repoIndexCommodity as RepoIndexCommodity).toDomainCommodity()
                }
            }
            .map { indexCommodities ->
                Response(indexCommodities)
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     * @property commodityIds 指數商品 id
     * */
    data class Request(
        val commodityIds: List<String>
    )

    /**
     * @property commodities [Map] < commodityId --> [com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity] >
     * */
    data class Response(
        val commodities: Map<String, com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity>
    )
}
