/*
 * Fetches one broker's estimated EPS for a stock on a given day. The date is formatted to a string
 * and sent with the stock and broker ids as a repository request. Only the first returned row is
 * read, and errors come back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.broker

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.Dtno86623720Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data.Dtno86623720Request
import com.privovio.publicfeature.utils.android.extension.formatToString
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 取得券商預估EPS的UseCase
 */
class GetBrokerEstimateEpsUseCase(
    private val dtno86623720Repository: Dtno86623720Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        private const val DATE_FORMAT = "yyyyMMdd"
    }

    data class Response(
        val estimateEps: Double?
    )

    suspend operator fun invoke(
        stockId: String,
        brokerId: String,
        date: Calendar
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            val dateString: String = date.time.formatToString(DATE_FORMAT)
            val dtNo86623720Request = Dtno86623720Request(
                stockId = stockId,
                date = dateString,
                brokerId = brokerId
            )
            // getOrThrow rethrows a repository failure so runCatching returns it as a failed
            // Result.
            val resultList =
                dtno86623720Repository.getData(dtNo86623720Request).getOrThrow()
            // An empty list gives a successful Response with a null estimate, not a failure.
            val firstResult = resultList.firstOrNull()
            val estimateEps = firstResult?.estimateEps
            Response(estimateEps)
        }
    }
}
