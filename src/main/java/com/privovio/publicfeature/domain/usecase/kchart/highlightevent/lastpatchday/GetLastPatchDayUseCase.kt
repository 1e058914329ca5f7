/*
 * Gathers a stock's last-patch-day highlight events from two repositories into one flat list. The
 * work runs on the compute dispatcher. Each repository result is unwrapped with getOrThrow, so a
 * failure from either repository stops the call, and runCatching returns it as a failed Result.
 * Dividend events come first, then short-selling repurchase events, each in the order its
 * repository returns records.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.lastpatchday

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92451560.Dtno92451560Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetLastPatchDayUseCase(
    private val dtno92451560Repository: Dtno92451560Repository,
    private val dtno92453189Repository: Dtno92453189Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Pairs one parsed date with the kind of event it marks.
     */
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.LastPatchDay,
    )

    suspend operator fun invoke(stockId: String): Result<List<Response>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val eventList = mutableListOf<Response>()
                //DTNO: 92451560
                val dividendLastPatchDay = dtno92451560Repository.getData(stockId).getOrThrow()
                dividendLastPatchDay.forEach {
                    // A date is added only when its field is non-null and tryToParseToTaiwanTime
                    // returns a value for it under the yyyyMMdd pattern, so one record can add
                    // zero, one or two events.
                    val cashDividendPostDate = it.cashDividendLastPatchDate?.let { data ->
                        data.tryToParseToTaiwanTime("yyyyMMdd")
                    }
                    cashDividendPostDate?.let { date ->
                        eventList.add(
                            Response(
                                date,
                                HighlightEventType.LastPatchDay.DividendLastPatchDay,
                            )
                        )
                    }
                    // Share dividend dates get the same DividendLastPatchDay type as cash dividend
                    // dates. For example, a record with cash 20240701 and share 20240705 adds two
                    // DividendLastPatchDay entries.
                    val shareDividendPostDate = it.shareDividendLastPatchDate?.let { data ->
                        data.tryToParseToTaiwanTime("yyyyMMdd")
                    }
                    shareDividendPostDate?.let { date ->
                        eventList.add(
                            Response(
                                date,
                                HighlightEventType.LastPatchDay.DividendLastPatchDay,
                            )
                        )
                    }
                }
                //DTNO: 92453189
                val shortSellingRepurchaseLastPatchDay = dtno92453189Repository.getData(stockId).getOrThrow()
                shortSellingRepurchaseLastPatchDay.forEach {
                    val shortSellingRepurchasePostDate =
                        it.shortSellingRepurchaseDate?.let { date ->
                            date.tryToParseToTaiwanTime("yyyyMMdd")
                        }
                    // Repurchase dates are tagged ShareHolderLastPatchDay.
                    shortSellingRepurchasePostDate?.let { date ->
                        eventList.add(
                            Response(
                                date,
                                HighlightEventType.LastPatchDay.ShareHolderLastPatchDay,
                            )
                        )
                    }
                }
                // The list is neither sorted nor deduplicated. It is still a success when empty,
                // which happens when no record yields a parsable date.
                eventList
            }
        }
}
