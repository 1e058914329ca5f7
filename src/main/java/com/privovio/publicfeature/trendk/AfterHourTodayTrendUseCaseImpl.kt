/*
 * Fetches every TrendKStockTrendRealtime record through a GetAllUseCase built on the repository,
 * turns each into AfterhoursKStockTodayTrendData with missing numbers set to NaN, and emits that
 * list once on the IO dispatcher.
 */
package com.privovio.publicfeature.trendk

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.TrendKStockTrendRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.TimeUnit

class AfterHourTodayTrendUseCaseImpl(private val trendRepository: AdditionalInformationRepository) :
    AfterHourTodayTrendUseCase {
    /**
     * Built on first use, so each instance creates this use case once and reuses it on every call.
     */
    private val getTargetUseCase by lazy {
        GetAllUseCase(trendRepository)
    }

    override fun invoke(): Flow<List<AfterhoursKStockTodayTrendData>> {
        return flow {
            // A failed or null result becomes an empty list, so collectors receive an empty
            // emission.
            val result = getTargetUseCase.invoke(
                TrendKStockTrendRealtime::class.informationKey(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.OneDay(16, TimeUnit.HOURS)
            ).getOrNull() ?: emptyList()

            // Records of any other type are dropped, and null fields become NaN, so callers must
            // use isNaN because NaN never equals itself.
            val items = result.filterIsInstance<TrendKStockTrendRealtime>().map { data ->
                AfterhoursKStockTodayTrendData(
                    commKey = data.commKey,
                    trendSlope = data.trendSlope ?: Double.NaN,
                    shortTrend = data.shortTrend ?: Double.NaN,
                    mainTrend = data.mainTrend ?: Double.NaN,
                    todayMomentum = data.todayMomentum ?: Double.NaN
                )
            }

            emit(items)
        }.flowOn(Dispatchers.IO)
    }
}
