/*
 * Loads virtual stock commodity records from an additional-information repository and maps them
 * into RepositoryVirtualStockCommodity values. getData builds a flow that fetches the requested
 * ids once and then fetches them again on every expiry event for VirtualStockCommodity, while
 * getAll fetches every record once and indexes it by stock id. Both paths call a use case with the
 * same ten-minute cache strategy, throw when the result is a failure, and share toCommodities for
 * filtering, sorting and null defaults.
 */
package com.privovio.publicfeature.preopen.virtualstockcommodity.repository

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualStockCommodity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import java.util.concurrent.TimeUnit

/**
 * The dispatcher defaults to Dispatchers.Default and is where getData runs its fetches, through
 * flowOn.
 */
internal class VirtualStockCommodityRepositoryImpl(
    private val stockCommodityRepository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : VirtualStockCommodityRepository {

    /**
     * The flow is cold, so each collector runs its own first fetch and its own expiry
     * subscription. A failed fetch throws out of getOrThrow and ends the flow for that collector.
     */
    override fun getData(vararg stockIds: String): Flow<List<RepositoryVirtualStockCommodity>> {
        val targetCommodityFlow = flow<List<RepositoryVirtualStockCommodity>> {
            emit(getTargetCommodityList(stockIds))
            // Reload the target commodities each time the data source expires
            emitAll(
                expiredEventManageUseCase.invoke(VirtualStockCommodity::class)
                    .map { getTargetCommodityList(stockIds) }
            )
        }.flowOn(dispatcher)

        return targetCommodityFlow
    }

    override suspend fun getAll(): Map<String, RepositoryVirtualStockCommodity> {
        // If two records share a stockId, associateBy keeps the one later in the sorted list.
        return getAllCommodityList().associateBy { it.stockId }
    }

    private suspend fun getAllCommodityList(): List<RepositoryVirtualStockCommodity> {
        val getAllUseCase = GetAllUseCase(stockCommodityRepository)
        val commodities = getAllUseCase(
            VirtualStockCommodity::class.informationKey(),
            emptyList(),
            CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).getOrThrow()

        return commodities.toCommodities()
    }

    private suspend fun getTargetCommodityList(stockIds: Array<out String>): List<RepositoryVirtualStockCommodity> {
        val getTargetUseCase = GetTargetUseCase(stockCommodityRepository)
        // The ids are sent as one JSON array string matched on CommKey, so getData("A", "B")
        // queries with ["A","B"], and no ids gives [].
        val commodities = getTargetUseCase(
            VirtualStockCommodity::class.informationKey(),
            listOf("CommKey"),
            JSONArray(stockIds).toString(),
            emptyList(),
            CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).getOrThrow()

        return commodities.toCommodities()
    }

    /**
     * Entries that are not VirtualStockCommodity are dropped, and the rest are ordered by
     * commodityId. A missing name, market type, category, reference price or open and close time
     * falls back to empty or zero, while industryType and the limit prices pass through unchanged.
     */
    private fun List<AdditionalInformation>.toCommodities(): List<RepositoryVirtualStockCommodity> {
        return this
            .asSequence()
            .filterIsInstance<VirtualStockCommodity>()
            .sortedBy { it.commodityId }.map { data ->
                RepositoryVirtualStockCommodity(
                    stockId = data.commodityId,
                    stockName = data.commodityName.orEmpty(),
                    marketType = data.marketType ?: 0,
                    industryType = data.industryType,
                    advancedCategory = data.advancedCategory ?: 0,
                    referencePrice = data.referencePrice ?: 0.0,
                    limitUp = data.limitUp,
                    limitDown = data.limitDown,
                    marketOpenTime = data.openTimeMillis ?: 0L,
                    marketCloseTime = data.closeTimeMillis ?: 0L,
                )
            }
            .toList()
    }
}
