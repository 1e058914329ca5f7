/*
 * Provides a stream of futures night commodity lists for the given ids, fetching once when
 * collection starts and again each time the expired-event flow for FuturesNightCommodity emits.
 * Each fetch goes through GetTargetUseCase with the ids as JSON and a one-minute
 * CacheStrategy.Plus, then keeps only FuturesNightCommodity items sorted by id.
 */
package com.privovio.publicfeature.additionalinformation.futuresnightcommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * 期貨夜盤商品使用案例
 */
class FuturesNightCommodityUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    operator fun invoke(commodityIds: List<String>): Flow<List<FuturesNightCommodity>> {
        return expiredEventManageUseCase.invoke(
            kClass = FuturesNightCommodity::class
        ).map {
            // The event value is ignored; each event only triggers a fresh lookup with the same
            // ids.
            getFutureCommodityNightList(commodityIds)
        }.onStart {
            // Gives collectors a first list without waiting for an expired event.
            emit(
                getFutureCommodityNightList(commodityIds)
            )
        }.flowOn(dispatcher)
    }

    private suspend fun getFutureCommodityNightList(commodityIds: List<String>): List<FuturesNightCommodity> {
        // A failed lookup throws here, which ends the flow instead of emitting an empty list.
        return GetTargetUseCase(repository).invoke(
            key = FuturesNightCommodity::class.informationKey(),
            keyNamePath = listOf(
                "CommKey"
            ),
            value = gson.toJson(commodityIds),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                timeUnit = TimeUnit.MINUTES,
                duration = 1
            ),
        ).getOrThrow().filterIsInstance<FuturesNightCommodity>().sortedBy {
            // The output order follows commodityId, not the order of the input ids.
            it.commodityId
        }
    }
}
