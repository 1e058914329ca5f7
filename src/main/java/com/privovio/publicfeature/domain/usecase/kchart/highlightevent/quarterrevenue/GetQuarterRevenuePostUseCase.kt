/*
 * Turns quarterly report records for one stock into dated chart highlight events, working on the
 * compute dispatcher. Any failure, whether from the repository or the mapping, comes back as a
 * failed Result. Records whose post date is missing or does not parse as yyyyMMdd are skipped.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.quarterrevenue

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92480811.Dtno92480811Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetQuarterRevenuePostUseCase(
    private val dtno92480811Repository: Dtno92480811Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(stockId: String) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure here, and runCatching turns it into the
            // failed Result of invoke.
            val result = dtno92480811Repository.getData(param = stockId).getOrThrow()
            result.mapNotNull {
                val formatter = "yyyyMMdd"
                it.postDate?.tryToParseToTaiwanTime(formatter)?.let { postDate ->
                    val type = when {
                        // The EPS flag is checked first, so a record with both flags set to "1" is
                        // reported only as an EPS history high.
                        it.epsHistoryHigh == "1" -> {
                            HighlightEventType.QuarterRevenue.QuarterEpsHistoryHigh
                        }

                        it.quarterRevenueHistoryHigh == "1" -> {
                            HighlightEventType.QuarterRevenue.QuarterRevenueHistoryHigh
                        }

                        else -> {
                            // This branch is reached when neither flag is exactly "1", including
                            // when either flag is null.
                            HighlightEventType.QuarterRevenue.QuarterPostDate
                        }
                    }
                    Response(
                        postDate = postDate,
                        highlightEventType = type
                    )
                }
            }
        }
    }

    /**
     * Pairs the parsed Calendar with one QuarterRevenue event type for each kept record.
     */
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.QuarterRevenue
    )
}
