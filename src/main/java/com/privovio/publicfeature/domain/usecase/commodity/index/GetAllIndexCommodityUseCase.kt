/*
 * Fetches every index commodity from the repository on the compute dispatcher and converts each
 * entry to the domain IndexCommodity under its original key. A repository failure passes through
 * unchanged as a failed Result, and a success is wrapped in Response.
 */
package com.privovio.publicfeature.domain.usecase.commodity.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data.RepoIndexCommodity
import com.privovio.publicfeature.domain.usecase.commodity.index.data.toDomainCommodity
import kotlinx.coroutines.withContext

/**
 * 取得所有指數型商品品項
 *
 * @property indexCommodityRepository 指數型商品請求相關類
 */
class GetAllIndexCommodityUseCase(
    private val indexCommodityRepository: CommodityRepository<IndexCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Get all index commodities
     *
     * @return Result<Response>
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Each value is cast to RepoIndexCommodity. Result.map does not catch exceptions, so a
            // value of another type throws out of invoke instead of producing a failed Result.
            indexCommodityRepository.getAllData().map { response ->
                response.commodities.mapValues { entry ->
                    (entry.value as RepoIndexCommodity).toDomainCommodity()
                }
            }.map {
                Response(commodities = it)
            }
        }
    }

    /**
     * The type is written out in full because the imported IndexCommodity is the datacenter type.
     */
    data class Response(
        val commodities: Map<String, com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity>
    )
}
