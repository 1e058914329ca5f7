/*
 * Polls the additional-information service every 30 seconds for index advance/decline statistics
 * and emits each successful result as a list of RepoTickChangeStatistic. getStatistics builds a
 * cold flow whose loop fetches through GetAllUseCase, keeps only TickChangeStatistic entries,
 * copies clusterId and count, then waits. flowOn runs this work on the IO dispatcher.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TickChangeStatistic
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.tickchangestatistic.data.RepoTickChangeStatistic
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

/**
 * 取得指數商品階段漲跌家數統計
 *
 * @param dispatcherProvider 調度器提供者
 * @param additionalInformationRepository 中繼資料平台中繼商品資訊API
 */
class IndexTickChangeStatisticRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : IndexTickChangeStatisticRepository {

    /**
     * Each collector starts its own polling loop, which ends only when the collecting coroutine is
     * cancelled.
     */
    override fun getStatistics(): Flow<List<RepoTickChangeStatistic>> {
        return flow {
            // The use case, key and cache strategy are built once per collection and reused by
            // every iteration.
            val getAllUseCase = GetAllUseCase(additionalInformationRepository)
            val informationKey = TickChangeStatistic::class.informationKey()
            // The cache strategy uses the same 30-second value as the polling delay.
            val cacheStrategy = CacheStrategy.Plus(POLL_INTERVAL_SECONDS, TimeUnit.SECONDS)
            while (currentCoroutineContext().isActive) {
                // A failed fetch gives null from getOrNull, so nothing is emitted that round and
                // the loop waits and retries. A successful but empty result still emits an empty
                // list.
                getAllUseCase(
                    key = informationKey,
                    processingSteps = listOf(),
                    strategy = cacheStrategy
                )
                    .getOrNull()
                    ?.filterIsInstance<TickChangeStatistic>()
                    ?.map { tickChangeStatistic ->
                        RepoTickChangeStatistic(
                            clusterId = tickChangeStatistic.clusterId,
                            count = tickChangeStatistic.count
                        )
                    }?.also { statisticList ->
                        emit(statisticList)
                    }

                // Because delay is cancellable, cancelling during the 30,000 ms wait also stops
                // the loop.
                delay(TimeUnit.SECONDS.toMillis(POLL_INTERVAL_SECONDS))
            }
        }.flowOn(dispatcherProvider.io())
    }

    companion object {
        private const val POLL_INTERVAL_SECONDS: Long = 30
    }
}
