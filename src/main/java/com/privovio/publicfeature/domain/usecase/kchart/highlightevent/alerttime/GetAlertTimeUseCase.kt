/*
 * Fetches a stock's alert periods from the repository and turns each record into a start event and
 * an end event dated by its parsed "yyyyMMdd" dates. The work runs on the compute dispatcher, and
 * any repository or parsing exception comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.alerttime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetAlertTimeUseCase(
    private val dtno92453189Repository: Dtno92453189Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(stockId: String): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a repository failure so that runCatching turns it into a
                // failed Result.
                dtno92453189Repository.getData(stockId).getOrThrow()
                    .mapNotNull {
                        // If either date is missing or its parse yields null, the whole record is
                        // dropped, so starts and ends always come in pairs; for example, two
                        // records where one lacks an end date give two responses.
                        val startTime = it.alertStartDate?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                            ?: return@mapNotNull null
                        val endTime = it.alertEndDate?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                            ?: return@mapNotNull null
                        // The start comes before the end, so the flattened list runs start, end
                        // for each record in repository order.
                        listOf(
                            Response(
                                postDate = startTime,
                                highlightEventType = HighlightEventType.AlertTime.AlertStartTime
                            ),
                            Response(
                                postDate = endTime,
                                highlightEventType = HighlightEventType.AlertTime.AlertEndTime
                            )
                        )
                    }.flatten()
            }
        }

    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.AlertTime
    )
}
