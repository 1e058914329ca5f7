/*
 * Builds the sorted calendar event list for one stock. Four fetches are started at once in the
 * given scope, then awaited, and their rows are turned into events. One fetch returns rows for all
 * stocks and is narrowed to this stock by grouping. Everything runs inside runCatching, so an
 * empty stock id gives an empty success and any fetch failure gives a failure Result.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.domain.usecase.calendar.data.CalendarEvent
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.Calendar

internal suspend fun GetCommodityCalendarEventUseCase.loadCommodityCalendarEvents(
    scope: CoroutineScope,
    stockId: String,
    today: Calendar
): Result<List<CalendarEvent>> {
    return runCatching {
        /**
         * 沒有股票代號不能查詢資料
         */
        if (stockId.isEmpty()) return@runCatching listOf()

        /**
         * 以今天開始為畫面上的起始
         */
        val startTimeMillis = today.getDateStartTime().timeInMillis

        val fundId191Deferred = scope.async {
            fetchFundId191(
                stockId = stockId
            )
        }

        val dtno120168031Deferred = scope.async {
            fetchDtno120168031(
                stockId = stockId
            )
        }

        val dtno119549983Deferred = scope.async {
            fetchDtno119549983(
                stockId = stockId
            )
        }

        // 不分股票取得全部資料，之後依股票代號分組
        val dtno27505244Deferred = scope.async {
            fetchDtno27505244()
        }

        // getOrThrow turns a failed fetch into an exception that runCatching reports. The awaits
        // come only after all four fetches are launched, so the requests run at the same time.
        val fundId191List = fundId191Deferred.await()
            .getOrThrow()
        val dtno120168031List = dtno120168031Deferred.await()
            .getOrThrow()
        val dtno119549983List = dtno119549983Deferred.await()
            .getOrThrow()
        val dtno27505244List = dtno27505244Deferred.await()
            .getOrThrow()

        val dtno27505244StockReferenceMap = dtno27505244List.groupBy { dtno27505244 ->
            dtno27505244.stockId
        }

        // A stock with no rows in the shared data gets an empty list, so the parsers below still
        // run.
        val dtno27505244ListOfStock = dtno27505244StockReferenceMap[stockId] ?: listOf()

        val events = mutableListOf<CalendarEvent>()

        val fundId191Events = fundId191List.mapNotNull { fundId191 ->
            fundId191.toCalendarEvent()
        }
        events.addAll(fundId191Events)

        // Each parser yields a single event or null. listOfNotNull drops the nulls, so a parser
        // with nothing to report adds nothing.
        val otherEvents = listOfNotNull(
            // dtno120168031
            dtno120168031List.parseLegalPersonMeetingCalendarEvent(
                dtno27505244List = dtno27505244ListOfStock,
                startTimeMillis = startTimeMillis
            ),
            // dtno120168031 dtno119549983
            dtno120168031List.parseCapitalIncreaseCalendarEvent(
                dtno119549983List = dtno119549983List,
                dtno27505244List = dtno27505244ListOfStock,
                startTimeMillis = startTimeMillis
            ),
            // dtno120168031List dtno27505244ListOfStock
            dtno120168031List.parseTreasuryStockCalendarEvent(
                dtno27505244List = dtno27505244ListOfStock,
                startTimeMillis = startTimeMillis
            ),
            // dtno119549983List dtno27505244ListOfStock
            dtno119549983List.parseSuspendTradeCalendarEvent(
                dtno27505244List = dtno27505244ListOfStock
            ),
            // dtno120168031List dtno27505244ListOfStock
            dtno120168031List.parseShareTransferCalendarEvent(
                dtno27505244List = dtno27505244ListOfStock
            ),
            // dtno120168031List
            dtno120168031List.toMonthlyRevenueAnnouncementCalendarEvent(),
            // dtno120168031List
            dtno120168031List.toFinancialStatementAnnouncementCalendarEvent()
        )
        events.addAll(otherEvents)
        // sortedBy is stable and returns a new list, so events with the same start time keep
        // insertion order. For example, times 300, 100a, 100b become 100a, 100b, 300. On ties,
        // fundId191 events stay ahead of the others.
        events.sortedBy { schedule: CalendarEvent ->
            schedule.startTimeMillis
        }
    }
}
