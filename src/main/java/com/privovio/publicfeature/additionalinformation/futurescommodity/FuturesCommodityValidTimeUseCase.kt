/*
 * Keeps the valid trading times for a list of commodity ids current, re-reading them whenever the
 * expired-event flow for FuturesCommodityValidTime emits. invoke emits one fresh lookup when
 * collection starts, then one per expiry signal, with all upstream work on the injected
 * dispatcher. Each lookup calls GetTargetUseCase with the class's information key, the "CommKey"
 * path and the ids encoded as JSON.
 */
package com.privovio.publicfeature.additionalinformation.futurescommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class FuturesCommodityValidTimeUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 透過商品代號取得對應的交易時間
     *
     * @param commodityIds 商品代號
     */
    operator fun invoke(commodityIds: List<String>): Flow<List<FuturesCommodityValidTime>> {
        val expiredEventManageFlow = expiredEventManageUseCase(FuturesCommodityValidTime::class)
        return expiredEventManageFlow
            .map {
                getFuturesCommodityValidTimeList(commodityIds)
            }.onStart {
                // Emitting here gives collectors a result right away, without waiting for the
                // first expiry signal.
                emit(
                    getFuturesCommodityValidTimeList(commodityIds)
                )
            }
            .flowOn(dispatcher)
    }

    private suspend fun getFuturesCommodityValidTimeList(
        commodityIds: List<String>
    ): List<FuturesCommodityValidTime> {
        // A new GetTargetUseCase is built for each lookup, all of them over the same repository.
        val getTargetUseCase = GetTargetUseCase(
            repository = repository
        )
        // getOrThrow rethrows a failed lookup inside the flow, which ends collection unless a
        // downstream operator catches it.
        return getTargetUseCase(
            key = FuturesCommodityValidTime::class.informationKey(),
            keyNamePath = listOf("CommKey"),
            value = gson.toJson(commodityIds),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(1, TimeUnit.SECONDS)
        )
            .getOrThrow()
            .filterIsInstance<FuturesCommodityValidTime>()
            .sortedBy {
                // Sorting by commKey makes the output order independent of the order of the
                // requested ids.
                it.commKey
            }
    }
}
