package com.privovio.publicfeature.domain.usecase.klinesubchart.chip

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.Dtno50499172Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data.Dtno50499172Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.Dtno50502176Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data.Dtno50502176Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.Dtno5875162Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162Request
import com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data.KLineChipFoundation
import com.privovio.publicfeature.domain.usecase.klinesubchart.chip.data.KLineChipType
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import kotlinx.coroutines.withContext

class GetKLineChipFoundationUseCase(
    private val dtno5875162Repository: Dtno5875162Repository,
    private val dtno50499172Repository: Dtno50499172Repository,
    private val dtno50502176Repository: Dtno50502176Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val commodityId: String,
        val type: KLineChipType,
        val period: KLineSubChartPeriod,
        val fetchCount: Int = period.defaultFetchCount()
    )

    data class Response(
        val foundations: List<KLineChipFoundation>
    )

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            /**
             * Both the unsupported-type check and any repository failure rethrown by getOrThrow
             * end up as Result.failure. Callers get no exception from this function.
             */
            runCatching {
                // This is checked before any fetch, so a type without daily data never reaches the
                // daily repository. Such types work only with Week and Month.
                if (request.period == KLineSubChartPeriod.Day &&
                    !request.type.isSupportedOnDaily()
                ) {
                    throw IllegalArgumentException(
                        "${request.type} 沒有日線資料，僅支援週線與月線",
                    )
                }

                // The when has no else branch, so a new period value needs a branch here before
                // this compiles.
                val foundations: List<KLineChipFoundation> = when (request.period) {
                    KLineSubChartPeriod.Day -> {
                        dtno5875162Repository
                            .getData(
                                Dtno5875162Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .map { item -> item.toFoundation(request.type) }
                    }
                    KLineSubChartPeriod.Week -> {
                        dtno50499172Repository
                            .getData(
                                Dtno50499172Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .map { item -> item.toFoundation(request.type) }
                    }
                    // Only the monthly branch drops items: entries whose toFoundationOrNull gives
                    // null are skipped, so the list can be shorter than the repository result. Day
                    // and week keep one foundation per item.
                    KLineSubChartPeriod.Month -> {
                        dtno50502176Repository
                            .getData(
                                Dtno50502176Request(
                                    stockId = request.commodityId,
                                    fetchCount = request.fetchCount
                                )
                            )
                            .getOrThrow()
                            .mapNotNull { item -> item.toFoundationOrNull(request.type) }
                    }
                }
                Response(foundations = foundations)
            }
        }
}
