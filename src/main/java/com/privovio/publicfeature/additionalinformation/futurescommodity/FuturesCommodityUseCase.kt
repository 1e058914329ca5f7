/*
 * Emits the futures commodities for the given ids as a flow. It loads them once when collection
 * starts and again each time the expiry flow for FuturesCommodity emits. Each load reads through
 * the repository with a one-minute cache strategy, then drops other types and sorts the rest by
 * id.
 */
package com.privovio.publicfeature.additionalinformation.futurescommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.TimeUnit

/**
 * 期貨商品 UseCase
 */
class FuturesCommodityUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * @param commodityIds 商品代號
     */
    operator fun invoke(commodityIds: List<String>): Flow<List<FuturesCommodity>> {
        // onStart gives collectors data before any expiry event arrives. flowOn runs both the
        // fetches and the upstream on the dispatcher. A failed load throws from getOrThrow and
        // ends the flow.
        return expiredEventManageUseCase
            .invoke(FuturesCommodity::class)
            .map { getFutureCommodities(commodityIds) }
            .onStart { emit(getFutureCommodities(commodityIds)) }
            .flowOn(dispatcher)
    }

    private suspend fun getFutureCommodities(commodityIds: List<String>): List<FuturesCommodity> {
        // The ids are matched on "CommKey" and sent as a JSON array, so listOf("A", "B") becomes
        // ["A","B"].
        return GetTargetUseCase(repository)(
            FuturesCommodity::class.informationKey(),
            listOf("CommKey"),
            gson.toJson(commodityIds),
            emptyList(),
            CacheStrategy.Plus(1, TimeUnit.MINUTES)
        )
            .getOrThrow()
            .filterIsInstance<FuturesCommodity>()
            .sortedBy {
                // Sorting by id keeps the result order the same no matter what order the
                // repository returns.
                it.commodityId
            }
    }
}
