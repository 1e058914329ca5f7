package com.privovio.publicfeature.domain.usecase.commodity.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data.RepoIndexCommodity
import com.privovio.publicfeature.domain.usecase.commodity.index.data.toDomainCommodity
import kotlinx.coroutines.withContext

class GetIndexCommodityUseCase(
    private val indexCommodityRepository: CommodityRepository<IndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        indexCommodityRepository.getTargetData(request.commodityIds)
            .map {
                // Keys stay as the repository returns them. Each value is cast to
                // RepoIndexCommodity, and Result.map does not catch, so a value of another type
                // throws from invoke instead of becoming a failed Result.
                it.commodities.mapValues { commodityMap ->
                    (commodityMap.value as RepoIndexCommodity).toDomainCommodity()
                }
            }
            .map {
                Response(commodities = it)
            }
    }

    data class Request(val commodityIds: List<String>)

    /**
     * The fully qualified name picks the domain IndexCommodity, because the imported
     * IndexCommodity is the repository's type.
     */
    data class Response(
        val commodities: Map<String, com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity>
    )
}
