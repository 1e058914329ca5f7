/*
 * Turns a stock's repository rows into dated chart highlight events for shareholder meetings and
 * commemorative gift announcements. The invoke method switches to the compute dispatcher and
 * fetches rows for the stock id. Each row adds zero, one or two Response entries, each pairing a
 * parsed date with its event kind. Exceptions are caught and returned as a failed Result instead
 * of being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.kchart.highlightevent.shareholder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189.Dtno92453189Repository
import com.privovio.publicfeature.domain.usecase.kchart.data.HighlightEventType
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetShareholdersMeetingDatesUseCase(
    private val dtno92453189Repository: Dtno92453189Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val postDate: Calendar,
        val highlightEventType: HighlightEventType.ShareHoldersInfo
    )

    suspend operator fun invoke(stockId: String): Result<List<Response>> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val response = ArrayList<Response>()
                // getOrThrow turns a failed repository Result into an exception that runCatching
                // catches, so the whole call fails rather than returning a partial list.
                val dtnoList = dtno92453189Repository.getData(param = stockId).getOrThrow()
                dtnoList.forEach { dtno ->
                    val shareholdersMeetingDateCalendar =
                        dtno.shareholdersMeetingDate?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                    // A row whose meeting date is null, or whose yyyyMMdd parse yields null, adds
                    // no meeting event, but it can still add a gift event.
                    if (shareholdersMeetingDateCalendar != null) {
                        response.add(
                            Response(
                                postDate = shareholdersMeetingDateCalendar,
                                highlightEventType = HighlightEventType.ShareHoldersInfo.ShareHoldersMeeting
                            )
                        )
                    }
                    // The gift event is added only when the flag is exactly "1", and its date
                    // comes from lastPurchaseDate, not the meeting date. For example, meeting
                    // "20240615", flag "1" and last purchase "20240510" give two entries.
                    if (dtno.isCommemorativeGiftIssued == "1") {
                        val commemorativeGiftIssuedDateCalendar =
                            dtno.lastPurchaseDate?.tryToParseToTaiwanTime(pattern = "yyyyMMdd")
                        if (commemorativeGiftIssuedDateCalendar != null) {
                            response.add(
                                Response(
                                    postDate = commemorativeGiftIssuedDateCalendar,
                                    highlightEventType = HighlightEventType.ShareHoldersInfo.CommemorativeGiftAnnouncement
                                )
                            )
                        }
                    }
                }
                // Entries follow row order, with the meeting entry before the gift entry within a
                // row; no rows gives a successful empty list.
                response
            }
        }
    }
}
