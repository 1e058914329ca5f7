/*
 * Emits sorted index commodity lists: one load when collection starts, then a fresh load each time
 * the expired-event use case emits for IndexCommodity. Each load reads through GetAllUseCase with
 * a ten-minute cache strategy, keeps only IndexCommodity entries and orders them by commodityId. A
 * failed read is rethrown and ends the flow.
 */
package com.privovio.publicfeature.additionalinformation.indexcommodity

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class IndexCommodityUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    operator fun invoke(): Flow<List<IndexCommodity>> {
        return expiredEventManageUseCase(IndexCommodity::class)
            .map { getCommodityList() }
            .onStart { emit(getCommodityList()) }
            .flowOn(dispatcher)
    }

    private suspend fun getCommodityList(): List<IndexCommodity> {
        return GetAllUseCase(repository = repository)
            .invoke(
                key = IndexCommodity::class.informationKey(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(
                    duration = 10,
                    timeUnit = TimeUnit.MINUTES
                )
            )
            .getOrThrow()
            .filterIsInstance<IndexCommodity>()
            .sortedBy {
                // sortedBy is stable, so entries that share a commodityId keep the order the
                // repository returned.
                it.commodityId
            }
    }
}
