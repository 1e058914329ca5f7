/*
 * Reads a stock's capital adjustment records and expands each dated record into one highlight
 * event for each flag whose value is "1". The work runs on the compute dispatcher, and failures
 * are returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.capital

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92465999.Dtno92465999Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

class GetCapitalAdjustmentDatesUseCase(
    private val dtno92465999Repository: Dtno92465999Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(stockId: String): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                dtno92465999Repository.getData(stockId).getOrThrow().mapNotNull {
                    // A record whose date is missing or does not parse is skipped entirely, even
                    // if its flags are set.
                    val date = it.date?.tryToParseToTaiwanTime("yyyyMMdd") ?: return@mapNotNull null
                    // Yields zero, one or two types; a record with no flag set produces an empty
                    // list that flatten then removes.
                    val highlightEventTypes: List<HighlightEventType.CapitalAdjustment> =
                        buildList {
                            // Only the exact string "1" counts, so null or any other value means
                            // the flag is unset.
                            if (it.preCapitalReductionEps == "1") {
                                add(HighlightEventType.CapitalAdjustment.PreCapitalReductionEps)
                            }
                            if (it.newStockListingDate == "1") {
                                add(HighlightEventType.CapitalAdjustment.NewStockListing)
                            }
                        }
                    // Both responses from one record share the same Calendar instance, so changing
                    // one's postDate changes the other's.
                    highlightEventTypes.map { eventType ->
                        Response(
                            postDate = date,
                            highlightEventType = eventType
                        )
                    }
                }.flatten()
            }
        }

    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.CapitalAdjustment
    )
}
