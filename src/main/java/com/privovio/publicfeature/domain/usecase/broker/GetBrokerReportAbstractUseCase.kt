/*
 * Fetches a broker's report abstract for one stock, broker and date from the repository on the
 * compute dispatcher. It then maps the first returned record into a Response of seven nullable
 * text sections. Repository failures come back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.broker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.Dtno86625241Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86625241.data.Dtno86625241Request
import com.privovio.publicfeature.utils.android.extension.formatToString
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetBrokerReportAbstractUseCase(
    private val dtno86625241Repository: Dtno86625241Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val descriptiveAbstract: String?, // 描述性摘要
        val bulletPointAbstract: String?, // 要點摘要
        val businessPlan: String?, // 營業計畫
        val financialForecasting: String?, // 財務預測
        val industryOutlook: String?, // 產業展望
        val potentiallyBullish: String?, // 潛在利多
        val potentiallyBearish: String?, // 潛在利空
    )

    /**
     * The date is sent as yyyyMMdd, so the calendar's time of day is dropped from the request.
     */
    suspend operator fun invoke(stockId: String, brokerId: String, date: Calendar): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val request = Dtno86625241Request(
                    stockId = stockId,
                    date = date.time.formatToString(DATE_FORMAT),
                    brokerId = brokerId
                )
                val result = dtno86625241Repository.getData(request)
                // getOrThrow rethrows a repository failure so runCatching turns it into a failed
                // Result; an empty list yields null rather than a failure.
                result.getOrThrow().firstOrNull()
            }.mapCatching {
                // A null record still succeeds, giving a Response whose every field is null.
                Response(
                    descriptiveAbstract = it?.descriptiveAbstract,
                    bulletPointAbstract = it?.bulletPointAbstract,
                    businessPlan = it?.businessPlan,
                    financialForecasting = it?.financialForecasting,
                    industryOutlook = it?.industryOutlook,
                    potentiallyBullish = it?.potentiallyBullish,
                    potentiallyBearish = it?.potentiallyBearish
                )
            }
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyyMMdd"
    }
}
