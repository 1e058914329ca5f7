/*
 * Turns a stock's dividend records into dated dividend chart events. Invoke runs on the compute
 * dispatcher and picks one of two repositories by stock category. It parses each record's yyyyMMdd
 * date strings into Calendar values and wraps each one in a Response tagged as a Dividend event. A
 * repository failure comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.dividend

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85029779.Dtno85029779Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.stockproperty.usecase.StockCategory
import com.privovio.publicfeature.stockproperty.usecase.StockProperty
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime

import java.util.Calendar

import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers need only supply the two
 * repositories.
 */
class GetDividendDateUseCase(
    private val dtno85029779Repository: Dtno85029779Repository,
    private val dtno92451560Repository: Dtno92451560Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(stock: StockProperty): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow below rethrows a repository failure, and runCatching turns it into
            // Result.failure for the caller.
            runCatching {
                when (stock.category) {
                    // ETFs only report cash dividend dates
                    StockCategory.ETF -> {
                        // mapNotNull skips rows with no cash dividend date or whose date parse
                        // gives null.
                        dtno85029779Repository.getData(stock.id)
                            .getOrThrow()
                            .mapNotNull { dtno ->
                                dtno.cashDividendDate
                                    ?.tryToParseToTaiwanTime("yyyyMMdd")
                                    ?.let {
                                        Response(
                                            postDate = it,
                                            highlightEventType = HighlightEventType.Dividend
                                        )
                                    }
                            }
                    }
                    else -> {
                        // A non-ETF row can yield zero, one or two events, so results go into a
                        // mutable list rather than being mapped one-to-one.
                        val responses = mutableListOf<Response>()
                        dtno92451560Repository.getData(stock.id)
                            .getOrThrow()
                            .forEach { dtno ->
                                dtno.shareDividendDate
                                    ?.tryToParseToTaiwanTime("yyyyMMdd")
                                    ?.let {
                                        responses.add(
                                            Response(
                                                postDate = it,
                                                highlightEventType = HighlightEventType.Dividend
                                            )
                                        )
                                    }
                                // This is added after the share date, so a row with both dates
                                // gives two Dividend responses, share first and then cash. Dates
                                // are neither sorted nor deduplicated.
                                dtno.cashDividendDate
                                    ?.tryToParseToTaiwanTime("yyyyMMdd")
                                    ?.let {
                                        responses.add(
                                            Response(
                                                postDate = it,
                                                highlightEventType = HighlightEventType.Dividend
                                            )
                                        )
                                    }
                            }
                        responses
                    }
                }
            }
        }

    /**
     * highlightEventType is typed as HighlightEventType.Dividend, so a Response cannot hold any
     * other event type.
     */
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.Dividend
    )
}
