package com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.Dtno6074549Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549
import com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data.Dtno6074549Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue.data.KLineMonthlyRevenue
import kotlinx.coroutines.withContext

/**
 * K 線資訊 - 月營收 use case
 */
class GetKLineMonthlyRevenueUseCase(
    private val dtno6074549Repository: Dtno6074549Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Number of rows asked for when a Request leaves fetchCount unset.
         */
        const val DEFAULT_FETCH_COUNT = 120
    }

    data class Request(
        val commodityId: String,

        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    data class Response(
        val monthlyRevenues: List<KLineMonthlyRevenue>
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Both a repository failure rethrown by getOrThrow and any mapping error end up as a
         * failed Result.
         */
        runCatching {
            val repositoryRequest = Dtno6074549Request(
                request.commodityId,
                request.fetchCount
            )
            dtno6074549Repository.getData(repositoryRequest)
                .getOrThrow()
                .map {
                    it.toDomain()
                }
                .let {
                    Response(monthlyRevenues = it)
                }
        }
    }
}

/**
 * Copies each field as it is, with no conversion or null handling.
 */
internal fun Dtno6074549.toDomain(): KLineMonthlyRevenue = KLineMonthlyRevenue(
    date = date,
    monthlyRevenue = monthlyRevenue,
    monthlyRevenueMoM = monthlyRevenueMoM,
    monthlyRevenueYoY = monthlyRevenueYoY,
    accumulateMonthlyRevenueYoY = accumulateMonthlyRevenueYoY,
    monthlyConsolidatedRevenue = monthlyConsolidatedRevenue,
    isNewHigh = isNewHigh
)
