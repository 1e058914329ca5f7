/*
 * Supplies a flow of valid-time records for the given commodity ids. The list is fetched once when
 * collection starts and again each time the expiry-event flow for this record type emits. Each
 * fetch goes through GetTargetUseCase. The result is narrowed to VirtualFuturesCommodityValidTime
 * and sorted by commKey. All upstream work runs on the injected dispatcher.
 */
package com.privovio.publicfeature.additionalinformation.preopen.virtualfuturescommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.TimeUnit

/**
 * UseCase for fetching VirtualFuturesCommodityValidTime
 */
class VirtualFuturesCommodityValidTimeUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    operator fun invoke(commodityIds: List<String>): Flow<List<VirtualFuturesCommodityValidTime>> {
        // Only the arrival of an expiry event triggers a refetch here; the event's value is
        // ignored.
        return expiredEventManageUseCase(VirtualFuturesCommodityValidTime::class)
            .map {
                getVirtualFuturesCommodityValidTimeList(commodityIds)
            }
            .onStart {
                // Collectors get a first list before any expiry event arrives.
                emit(getVirtualFuturesCommodityValidTimeList(commodityIds))
            }.flowOn(dispatcher)
    }

    private suspend fun getVirtualFuturesCommodityValidTimeList(commodityIds: List<String>): List<VirtualFuturesCommodityValidTime> {
        // The ids are serialized as a JSON array and matched on the CommKey path. getOrThrow
        // rethrows a failure, which terminates the flow. Sorting gives a stable order regardless
        // of the repository's order.
        return GetTargetUseCase(repository)(
            key = VirtualFuturesCommodityValidTime::class.informationKey(),
            keyNamePath = listOf("CommKey"),
            value = gson.toJson(commodityIds),
            processingSteps = listOf(),
            strategy = CacheStrategy.Plus(1, TimeUnit.SECONDS)
        ).getOrThrow().filterIsInstance<VirtualFuturesCommodityValidTime>().sortedBy { it.commKey }
    }
}
