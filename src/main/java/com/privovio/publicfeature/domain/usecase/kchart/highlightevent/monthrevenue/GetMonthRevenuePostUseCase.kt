/*
 * Turns monthly-revenue announcement records for one stock into dated chart highlight events,
 * working on the compute dispatcher and returning a Result. Records with no post date, or one that
 * does not parse as yyyyMMdd, are dropped. Each remaining record becomes either a history-high
 * event or a plain announcement event.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.monthrevenue

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810.Dtno92450810Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetMonthRevenuePostUseCase(
    private val dtno92450810Repository: Dtno92450810Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(stockId: String) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure inside runCatching, so invoke returns it as
            // a failed Result instead of throwing.
            val result = dtno92450810Repository.getData(stockId = stockId).getOrThrow()
            result.mapNotNull {
                val formatter = "yyyyMMdd"
                // Only the exact string "1" in monthlyRevenueHistoryHigh marks a history high;
                // null or any other value gives a plain announcement.
                it.postDate?.tryToParseToTaiwanTime(formatter)?.let { postDate ->
                    val type = when (it.monthlyRevenueHistoryHigh) {
                        "1" -> HighlightEventType.MonthlyRevenue.MonthlyRevenueHistoryHigh
                        else -> HighlightEventType.MonthlyRevenue.MonthlyRevenueAnnouncement
                    }
                    Response(
                        postDate = postDate,
                        highlightEventType = type
                    )
                }
            }
        }
    }

    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.MonthlyRevenue
    )
}
