/*
 * Fetches margin-trade records for one commodity from FundId159Repository, maps each to
 * KLineMarginTrade and returns them oldest first inside a Result. The work runs on the
 * dispatcher's compute context, and exceptions thrown inside it come back as a failed Result
 * instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.margintrade

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.FundId159Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid159.data.RepositoryMarginTrade
import com.privovio.publicfeature.domain.usecase.klinesubchart.margintrade.data.KLineMarginTrade
import kotlinx.coroutines.withContext

/**
 * 取得 k 線融資使用狀況
 */
class GetKLineMarginTradeUseCase(
    private val fundId159Repository: FundId159Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow turns the repository's failed Result into an exception, so
                // runCatching returns that failure unchanged.
                val marginTrades = fundId159Repository.getMarginTrade(
                    commodityId = request.commodityId
                ).getOrThrow()

                // Sorting uses each date's timestamp, so records at 200 and 100 come out as 100
                // then 200; equal timestamps keep repository order because sortedBy is stable.
                val response = marginTrades
                    .map { it.toDomain() }
                    .sortedBy { it.date.timeInMillis }
                    .let { Response(it) }

                response
            }
        }
    }

    data class Request(
        val commodityId: String
    )

    data class Response(
        val marginTrades: List<KLineMarginTrade>
    )
}

/**
 * Copies the four fields one-to-one.
 */
private fun RepositoryMarginTrade.toDomain(): KLineMarginTrade {
    return KLineMarginTrade(
        date = date,
        dayTradeVolume = dayTradeVolume,
        spotDayTradeVolume = spotDayTradeVolume,
        lendingSellVolume = lendingSellVolume
    )
}
