/*
 * Builds the calendar events for one stock by fetching four repositories concurrently and turning
 * their rows into at most one event per kind, plus one event for each recognised FundId191 row.
 * invoke waits for all four Results. If any of them failed, it returns a CompoundException and
 * does no parsing; otherwise it passes the row lists to the parse and conversion helpers. Every
 * date string is read with tryToParseToTaiwanTime and the yyyyMMdd pattern, and a row whose date
 * does not parse is dropped rather than failing the call. Several event kinds merge schedules from
 * two or three sources, deduplicate them and sort by start time before one schedule is chosen as
 * the headline.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.Dtno119549983Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.data.Dtno119549983
import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.Dtno120168031Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.data.Dtno120168031
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.Dtno27505244Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.data.Dtno27505244
import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.FundId191Repository
import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.data.FundId191
import com.privovio.publicfeature.domain.usecase.calendar.data.CalendarEvent
import com.privovio.publicfeature.domain.usecase.calendar.data.CapitalIncreaseSource
import com.privovio.publicfeature.domain.usecase.calendar.data.Schedule
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 商品行事曆事件
 */
class GetCommodityCalendarEventUseCase(
    internal val fundId191Repository: FundId191Repository,
    internal val dtno120168031Repository: Dtno120168031Repository,
    internal val dtno119549983Repository: Dtno119549983Repository,
    internal val dtno27505244Repository: Dtno27505244Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The single date pattern used for every date string parsed in this class; changing it changes
     * how all four sources are read.
     */
    companion object {
        private const val DATE_FORMAT_YYYYMMDD = "yyyyMMdd"
    }

    /**
     * 取得商品行事曆
     *
     * @param stockId 欲查詢股票代號
     * @param today 當日時間，格式為 taipei time
     */
    suspend operator fun invoke(
        stockId: String,
        today: Calendar = getTaipeiTime()
    ): Result<List<CalendarEvent>> {
        // All four fetches run on the IO dispatcher inside this scope. Each is started with async
        // before any await, so they run concurrently. A fetch that throws, rather than returning a
        // failed Result, cancels its siblings and the exception propagates out of invoke.
        return withContext(dispatcherProvider.io()) {
            val fundId191Deferred = async { fundId191Repository.getData(stockId) }
            val dtno120168031Deferred = async { dtno120168031Repository.getData(stockId) }
            val dtno119549983Deferred = async { dtno119549983Repository.getData(stockId) }
            val dtno27505244Deferred = async {
                // The rows cover every stock, so they are narrowed to this one.
                dtno27505244Repository.getData().map { rows -> rows.filter { it.stockId == stockId } }
            }

            // Awaiting in a fixed order only decides where this coroutine suspends; the total wait
            // is set by the slowest fetch, not the sum of all four.
            val fundId191Result = fundId191Deferred.await()
            val dtno120168031Result = dtno120168031Deferred.await()
            val dtno119549983Result = dtno119549983Deferred.await()
            val dtno27505244Result = dtno27505244Deferred.await()

            // Failures are collected in the fixed order FundId191, Dtno120168031, Dtno119549983,
            // Dtno27505244, so the caller sees every failing source, not just the first.
            val exceptionList = listOf(
                fundId191Result,
                dtno120168031Result,
                dtno119549983Result,
                dtno27505244Result
            ).mapNotNull { it.exceptionOrNull() }

            // One failed source discards the data of all successful ones, so no partial calendar
            // is ever returned.
            if (exceptionList.isNotEmpty()) {
                Result.failure(
                    exception = CompoundException(
                        throwableList = exceptionList
                    )
                )
            } else {
                // On this branch every Result is a success, so getOrDefault only unwraps the list
                // and the empty default is not used.
                val dtno120168031List = dtno120168031Result.getOrDefault(emptyList())
                val dtno119549983List = dtno119549983Result.getOrDefault(emptyList())
                val dtno27505244List = dtno27505244Result.getOrDefault(emptyList())
                // Output order is fixed: FundId191 events come first, in row order. Then come at
                // most one event each for financial statements, monthly revenue, suspended
                // trading, share transfer, treasury stock, capital increase and legal person
                // meeting. A helper that finds no usable schedule returns null, and ?.let(::add)
                // leaves that kind out.
                val calendarEvents = buildList<CalendarEvent> {
                    fundId191Result.getOrDefault(emptyList())
                        .mapNotNull { it.toCalendarEvent() }
                        .let(::addAll)

                    // The same Dtno120168031 list feeds several helpers, and each helper reads a
                    // different flag field, so one row can contribute to several events.
                    dtno120168031List
                        .toFinancialStatementAnnouncementCalendarEvent()
                        ?.let(::add)
                    dtno120168031List
                        .toMonthlyRevenueAnnouncementCalendarEvent()
                        ?.let(::add)
                    parseSuspendTradeCalendarEvent(
                        dtno119549983List = dtno119549983List,
                        dtno27505244List = dtno27505244List
                    )
                        ?.let(::add)
                    parseShareTransferCalendarEvent(
                        dtno120168031List = dtno120168031List,
                        dtno27505244List = dtno27505244List
                    )
                        ?.let(::add)
                    // Treasury stock, capital increase and legal person meeting compare schedules
                    // against today's millisecond value to choose between an upcoming and a past
                    // schedule. Passing a fixed today makes that choice repeatable.
                    parseTreasuryStockCalendarEvent(
                        dtno120168031List = dtno120168031List,
                        dtno27505244List = dtno27505244List,
                        todayTimeInMillis = today.timeInMillis
                    )
                        ?.let(::add)
                    parseCapitalIncreaseCalendarEvent(
                        dtno120168031List = dtno120168031List,
                        dtno119549983List = dtno119549983List,
                        dtno27505244List = dtno27505244List,
                        todayTimeInMillis = today.timeInMillis
                    )
                        ?.let(::add)
                    parseLegalPersonMeetingCalendarEvent(
                        dtno120168031List = dtno120168031List,
                        dtno27505244List = dtno27505244List,
                        todayTimeInMillis = today.timeInMillis
                    )
                        ?.let(::add)
                }
                // The list may be empty when no source yields a usable schedule; that is still
                // returned as a success.
                Result.success(calendarEvents)
            }
        }
    }

    /**
     * 將 [Dtno120168031] 集合轉換成 [CalendarEvent.FinancialStatementAnnouncement]
     */
    private fun List<Dtno120168031>.toFinancialStatementAnnouncementCalendarEvent(): CalendarEvent.FinancialStatementAnnouncement? {
        // Keeps only rows flagged "0" that have a parseable date, removes equal schedules with
        // distinct(), then sorts ascending so the last element is the latest date.
        val scheduleList = mapNotNull { dtno120168031Item ->
            dtno120168031Item.toFinancialStatementAnnouncementSchedule()
        }.distinct()
            .sortedBy { schedule -> schedule.startTimeMillis }
        // The headline time is the latest schedule, whatever today is. For example, schedules at
        // 100, 200 and 300 give timeInMillis 300, with all three listed. An empty list yields
        // null, so no event is added.
        return scheduleList
            .lastOrNull()
            ?.let { lastSchedule ->
                CalendarEvent.FinancialStatementAnnouncement(
                    timeInMillis = lastSchedule.startTimeMillis,
                    schedules = scheduleList
                )
            }
    }

    /**
     * 將 [Dtno120168031] 轉換成 [Schedule.FinancialStatementAnnouncement]
     */
    private fun Dtno120168031.toFinancialStatementAnnouncementSchedule(): Schedule.FinancialStatementAnnouncement? {
        // Only the exact string "0" selects the row; any other flag value excludes it, as does a
        // date that fails to parse.
        return if (this.financialStatementAnnouncement == "0") {
            this.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
                ?.let { calendar ->
                    Schedule.FinancialStatementAnnouncement(
                        timeInMillis = calendar.timeInMillis
                    )
                }
        } else {
            null
        }
    }

    /**
     * 將 [Dtno120168031] 集合轉換成 [CalendarEvent.MonthlyRevenueAnnouncement]
     */
    private fun List<Dtno120168031>.toMonthlyRevenueAnnouncementCalendarEvent(): CalendarEvent.MonthlyRevenueAnnouncement? {
        // Same shape as the financial statement builder but driven by the
        // monthlyRevenueAnnouncement flag. The event time is likewise the latest schedule, not the
        // one nearest to today.
        val scheduleList = this.mapNotNull { dtno120168031Item ->
            dtno120168031Item.toMonthlyRevenueAnnouncementSchedule()
        }
            .distinct()
            .sortedBy { schedule ->
                schedule.startTimeMillis
            }
        return scheduleList
            .lastOrNull()
            ?.let { lastSchedule ->
                CalendarEvent.MonthlyRevenueAnnouncement(
                    timeInMillis = lastSchedule.startTimeMillis,
                    schedules = scheduleList
                )
            }
    }

    /**
     * 將 [Dtno120168031] 轉換成 [Schedule.MonthlyRevenueAnnouncement]
     */
    private fun Dtno120168031.toMonthlyRevenueAnnouncementSchedule(): Schedule.MonthlyRevenueAnnouncement? {
        return if (this.monthlyRevenueAnnouncement == "0") {
            this.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
                ?.let { calendar ->
                    Schedule.MonthlyRevenueAnnouncement(
                        timeInMillis = calendar.timeInMillis
                    )
                }
        } else {
            null
        }
    }

    /**
     * 從 [Dtno120168031] & [Dtno27505244] 中解析出暫停過戶
     */
    private fun parseShareTransferCalendarEvent(
        dtno120168031List: List<Dtno120168031>,
        dtno27505244List: List<Dtno27505244>
    ): CalendarEvent.ShareTransfer? {
        // Dtno120168031 rows contribute only when their shareTransfer flag is "0". Dtno27505244
        // rows contribute whenever transferStart parses, with no flag check.
        val feature120168031Events = dtno120168031List.mapNotNull { dtno120168031Item ->
            dtno120168031Item.toShareTransferSchedule()
        }
        val feature275Events = dtno27505244List.mapNotNull { dtno27505244Item ->
            dtno27505244Item.toShareTransferSchedule()
        }
        // distinct() collapses only schedules that compare equal under their own equals. The
        // merged list is then sorted ascending by start time.
        val allEvent = (feature120168031Events + feature275Events).distinct()
            .sortedBy { it.startTimeMillis }
        // Both the headline time and the method come from the last schedule after sorting.
        // sortedBy is stable and the Dtno27505244 schedules were appended second, so on a tie in
        // start time a Dtno27505244 schedule ends up last and supplies the method.
        return allEvent.lastOrNull()?.let { shareTransferStart ->
            CalendarEvent.ShareTransfer(
                timeInMillis = shareTransferStart.startTimeMillis,
                schedules = allEvent,
                method = shareTransferStart.method
            )
        }
    }

    /**
     * 將 [Dtno120168031] 轉換成 [Schedule.ShareTransferStart]
     */
    private fun Dtno120168031.toShareTransferSchedule(): Schedule.ShareTransferStart? {
        return if (this.shareTransfer == "0") {
            this.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
                ?.let { calendar ->
                    Schedule.ShareTransferStart(
                        method = this.shareTransferMethod,
                        timeInMillis = calendar.timeInMillis
                    )
                }
        } else {
            null
        }
    }

    /**
     * 將 [Dtno27505244] 轉換成 [Schedule.ShareTransferStart]
     */
    private fun Dtno27505244.toShareTransferSchedule(): Schedule.ShareTransferStart? {
        return this.transferStart.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?.let { calendar ->
                Schedule.ShareTransferStart(
                    method = this.transferMethod,
                    timeInMillis = calendar.timeInMillis
                )
            }
    }

    /**
     * 從 [Dtno119549983] & [Dtno27505244] 中解析出暫停交易
     */
    private fun parseSuspendTradeCalendarEvent(
        dtno119549983List: List<Dtno119549983>,
        dtno27505244List: List<Dtno27505244>
    ): CalendarEvent.SuspendTrade? {
        // flatMap is used because each source row yields either nothing or a start together with
        // an end.
        val feature119549983Events = dtno119549983List.flatMap { dtno119549983Item ->
            dtno119549983Item.toSuspendTradeSchedules()
        }
        val feature275Events = dtno27505244List.flatMap { dtno27505244Item ->
            dtno27505244Item.toSuspendTradeSchedules()
        }
        // Starts and ends from both sources are merged into one ascending list. The start and the
        // end are then picked separately, each as the latest of its kind, so they need not come
        // from the same row.
        val allEvent = (feature119549983Events + feature275Events).distinct()
            .sortedBy { it.startTimeMillis }
        val suspendTradeStart = allEvent.lastOrNull { it is Schedule.SuspendTradeStart }
        val suspendTradeEnd = allEvent.lastOrNull { it is Schedule.SuspendTradeEnd || it is Schedule.SuspendTradeEndToBeDecided }

        // Both converters emit a start only together with an end, so in practice this returns null
        // only when no start schedule exists at all.
        return if (suspendTradeStart == null || suspendTradeEnd == null) {
            null
        } else {
            CalendarEvent.SuspendTrade(
                startTimeInMillis = suspendTradeStart.startTimeMillis,
                endTimeInMillis = if (suspendTradeEnd is Schedule.SuspendTradeEndToBeDecided) {
                    // Long.MAX_VALUE stands for an undetermined end and is larger than any parsed
                    // millisecond value.
                    Long.MAX_VALUE
                } else {
                    suspendTradeEnd.startTimeMillis
                },
                schedules = allEvent
            )
        }
    }

    /**
     * 將 [Dtno119549983] 轉換成 [Schedule.SuspendTradeStart] & [Schedule.SuspendTradeEnd]
     */
    private fun Dtno119549983.toSuspendTradeSchedules(): List<Schedule> {
        // Both dates must parse; if either fails, the row contributes nothing, so a start is never
        // emitted without its end.
        val suspendTradeStart = this.suspendTradeStart.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return emptyList()
        val suspendTradeEnd = this.suspendTradeEnd.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return emptyList()
        return listOf(
            Schedule.SuspendTradeStart(suspendTradeStart.timeInMillis),
            Schedule.SuspendTradeEnd(suspendTradeEnd.timeInMillis)
        )
    }

    /**
     * 將 [Dtno27505244] 轉換成 [Schedule.SuspendTradeStart] & [Schedule.SuspendTradeEnd]
     */
    private fun Dtno27505244.toSuspendTradeSchedules(): List<Schedule> {
        val suspendTradeStart = this.suspendTradeStart.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return emptyList()
        // A start always comes with an end entry. The literal "99991231" and an end that fails to
        // parse both become SuspendTradeEndToBeDecided, which the caller turns into
        // Long.MAX_VALUE.
        return listOf(
            Schedule.SuspendTradeStart(suspendTradeStart.timeInMillis),
            this.suspendTradeEnd
                .takeIf { it != "99991231" }
                ?.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
                ?.timeInMillis
                ?.let { Schedule.SuspendTradeEnd(it) }
                ?: Schedule.SuspendTradeEndToBeDecided()
        )
    }

    /**
     * 從 [Dtno120168031] & [Dtno27505244] 中解析出庫藏股事件
     *
     * @param dtno120168031List [Dtno120168031] 集合
     * @param dtno27505244List [Dtno27505244] 集合
     * @param todayTimeInMillis 當日時間，格式為 taipei time，單位為毫秒
     */
    private fun parseTreasuryStockCalendarEvent(
        dtno120168031List: List<Dtno120168031>,
        dtno27505244List: List<Dtno27505244>,
        todayTimeInMillis: Long
    ): CalendarEvent.TreasuryStock? {
        // Dtno120168031 rows are grouped into runs by toTreasuryStockSchedules, while each
        // Dtno27505244 row already carries a start and an end and maps to at most one schedule.
        val feature120168031Events = dtno120168031List.toTreasuryStockSchedules()
        val feature275Events = dtno27505244List.mapNotNull { dtno27505244Item ->
            dtno27505244Item.toTreasuryStockSchedules()
        }
        // Dtno27505244 schedules come first in the concatenation, and distinctBy keeps the first
        // occurrence. So when both sources report the same start and end pair, the Dtno27505244
        // lowest price is kept. The result is then sorted ascending by start.
        val allEvent = (feature275Events + feature120168031Events).distinctBy {
            it.startTimeInMillis to it.endTimeInMillis
        }
            .sortedBy { it.startTimeInMillis }
        // 優先取當日(含)之後最近的一筆，沒有則取當日之前最近的一筆
        val listTone = allEvent.firstOrNull { it.startTimeInMillis >= todayTimeInMillis }
        // Example with starts 100, 200 and 300: today 250 picks 300 as the nearest upcoming start.
        // Today 400 finds nothing at or after today, so the latest earlier start, 300, is picked.
        // An empty list returns null.
        val listTwo = allEvent.lastOrNull { it.startTimeInMillis < todayTimeInMillis }
        val finalItem = (listTone ?: listTwo) ?: return null
        // Each run becomes a start schedule and an end schedule sharing its lowest price, so
        // schedules has exactly twice as many entries as allEvent.
        return CalendarEvent.TreasuryStock(
            startTimeInMillis = finalItem.startTimeInMillis,
            endTimeInMillis = finalItem.endTimeInMillis,
            schedules = allEvent.flatMap { event ->
                listOf(
                    Schedule.TreasuryStockStart(
                        timeInMillis = event.startTimeInMillis,
                        lowestPrice = event.lowestPrice
                    ),
                    Schedule.TreasuryStockEnd(
                        timeInMillis = event.endTimeInMillis,
                        lowestPrice = event.lowestPrice
                    )
                )
            },
            lowestPrice = finalItem.lowestPrice
        )
    }

    /**
     * 將 [Dtno120168031] 集合轉換成 [InternalTreasurySchedule] 集合
     *
     * 由於庫藏股資訊是接續資料，需要加以判定開始和結束時間
     */
    private fun List<Dtno120168031>.toTreasuryStockSchedules(): List<InternalTreasurySchedule> {
        // Walks the rows once and treats consecutive rows whose treasuryStock flag is "0" as one
        // run. A run is recorded when the first row with any other flag follows it.
        val treasuryStockEvents = mutableListOf<InternalTreasurySchedule>()
        // endDate takes the first parsed date of a run, and startDate is overwritten by each later
        // one. So startDate is not after endDate only when rows are ordered newest date first.
        var startDate: Long? = null
        var endDate: Long? = null
        // NaN marks a missing or non-numeric price. The value is overwritten on every parsed "0"
        // row, so a recorded run keeps the price of its last such row.
        var lowestPrice: Double = Double.NaN
        this.forEach { dtno120168031Item ->
            if (dtno120168031Item.treasuryStock == "0") {
                // A "0" row whose date fails to parse is skipped without ending the run.
                val calendar =
                    dtno120168031Item.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return@forEach
                if (endDate == null) {
                    endDate = calendar.timeInMillis
                }
                startDate = calendar.timeInMillis
                val lowestPriceValue = dtno120168031Item.treasuryStockLowestPrice
                    .toDoubleOrNull()
                lowestPrice = lowestPriceValue ?: Double.NaN
            } else {
                // A row with any other flag does nothing when no run is open. Example, rows in
                // order: "0" at 300, "0" at 200, then "1". endDate becomes 300, startDate becomes
                // 200, and the run (200, 300) is recorded on the "1" row.
                if (startDate != null && endDate != null) {
                    treasuryStockEvents.add(
                        InternalTreasurySchedule(
                            startTimeInMillis = requireNotNull(startDate),
                            endTimeInMillis = requireNotNull(endDate),
                            lowestPrice = lowestPrice
                        )
                    )
                    // Resetting all three values lets the next "0" row begin a fresh run.
                    startDate = null
                    endDate = null
                    lowestPrice = Double.NaN
                }
            }
        }
        // When the first row is flagged "0" and its date parses, the run that began on it has
        // endTimeInMillis equal to that date, and find plus remove drops that one run.
        this.firstOrNull()?.let { dtno120168031Item ->
            // 假設從第一天就是庫藏股期間，不必顯示庫藏股開始買入和結束買入的事件
            if (dtno120168031Item.treasuryStock == "0") {
                dtno120168031Item.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
                    ?.let { calendar ->
                        treasuryStockEvents.find { item ->
                            item.endTimeInMillis == calendar.timeInMillis
                        }?.let { schedule ->
                            treasuryStockEvents.remove(schedule)
                        }
                    }
            }
        }
        return treasuryStockEvents.toList()
    }

    /**
     * 將 [Dtno27505244] 轉換成 [InternalTreasurySchedule]
     */
    private fun Dtno27505244.toTreasuryStockSchedules(): InternalTreasurySchedule? {
        // Both treasuryStockStart and treasuryStockEnd must parse, or the row gives no schedule. A
        // non-numeric price becomes NaN instead of dropping the row.
        val start = this.treasuryStockStart.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        val end = this.treasuryStockEnd.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null

        return InternalTreasurySchedule(
            startTimeInMillis = start.timeInMillis,
            endTimeInMillis = end.timeInMillis,
            lowestPrice = this.treasuryStockLowestPrice
                .toDoubleOrNull() ?: Double.NaN
        )
    }

    /**
     * 從 [Dtno120168031] & [Dtno119549983] & [Dtno27505244] 中解析出現金增資事件
     *
     * @param dtno120168031List [Dtno120168031] 集合
     * @param dtno119549983List [Dtno119549983] 集合
     * @param dtno27505244List [Dtno27505244] 集合
     * @param todayTimeInMillis 當日時間，格式為 taipei time，單位為毫秒
     */
    private fun parseCapitalIncreaseCalendarEvent(
        dtno120168031List: List<Dtno120168031>,
        dtno119549983List: List<Dtno119549983>,
        dtno27505244List: List<Dtno27505244>,
        todayTimeInMillis: Long
    ): CalendarEvent.CapitalIncrease? {
        // Capital increase schedules from Dtno120168031 need a matching Dtno119549983 row to
        // supply source and type, while Dtno27505244 rows carry those fields themselves.
        val feature120168031Events = parseCapitalIncreaseSchedulesFromDtno120168031(
            dtno120168031List = dtno120168031List,
            dtno119549983List = dtno119549983List
        )
        val feature275Events = dtno27505244List.mapNotNull { dtno27505244Item ->
            dtno27505244Item.toCapitalIncreaseSchedule()
        }
        // Ties on start time are broken by source order and then by type, so the choice below does
        // not depend on input order when several schedules share a time.
        val allEvent = (feature120168031Events + feature275Events).distinct()
            .sortedWith(compareBy({ it.startTimeMillis }, { it.source.order }, { it.type }))
        // 優先取當日(含)之後最近的一筆，沒有則取當日之前最近的一筆
        val listTone = allEvent.firstOrNull { it.startTimeMillis >= todayTimeInMillis }
        val listTwo = allEvent.lastOrNull { it.startTimeMillis < todayTimeInMillis }
        // Uses the same rule as treasury stock: the nearest upcoming schedule, or else the latest
        // past one. The chosen schedule also supplies the event's source and type.
        val finalItem = (listTone ?: listTwo) ?: return null
        return CalendarEvent.CapitalIncrease(
            timeInMillis = finalItem.startTimeMillis,
            schedules = allEvent,
            source = finalItem.source,
            type = finalItem.type
        )
    }

    /**
     * 從 [Dtno120168031] & [Dtno119549983] 中解析出現金增資事件
     */
    private fun parseCapitalIncreaseSchedulesFromDtno120168031(
        dtno120168031List: List<Dtno120168031>,
        dtno119549983List: List<Dtno119549983>
    ): List<Schedule.CapitalIncrease> {
        // Only Dtno119549983 rows with a non-empty source or type are indexed, keyed by their date
        // string. If two such rows share a date, associateBy keeps the later one.
        val feature119Map = dtno119549983List
            .filter {
                it.capitalIncreaseSource.isNotEmpty() || it.capitalIncreaseType.isNotEmpty()
            }
            .associateBy { item ->
                item.date
            }
        val capitalIncreaseEvents = mutableListOf<Schedule.CapitalIncrease>()
        dtno120168031List.forEachIndexed { index, dtno120168031Item ->
            // dtno120168031Item.capitalIncreaseNewStock = '7' 代表意思為現金增資
            if (dtno120168031Item.capitalIncreaseNewStock == "7") {
                // The schedule is dated from the row seven positions earlier in the list, not from
                // the flagged row itself. A flag at an index below 7 has no such row and is
                // skipped; for example, a flag at index 10 uses the row at index 3.
                val yesterdayItem = dtno120168031List.getOrNull(index - 7) ?: return@forEachIndexed
                val calendar =
                    yesterdayItem.date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return@forEachIndexed
                // The lookup matches the exact date string of that earlier row, so a Dtno119549983
                // row must carry identical text to be found.
                val item119549983 = feature119Map[yesterdayItem.date] ?: return@forEachIndexed
                capitalIncreaseEvents.add(
                    Schedule.CapitalIncrease(
                        timeInMillis = calendar.timeInMillis,
                        source = CapitalIncreaseSource.fromValue(item119549983.capitalIncreaseSource),
                        type = item119549983.capitalIncreaseType
                    )
                )
            }
        }
        return capitalIncreaseEvents
    }

    /**
     * 將 [Dtno27505244] 轉換成 [Schedule.CapitalIncrease]
     */
    private fun Dtno27505244.toCapitalIncreaseSchedule(): Schedule.CapitalIncrease? {
        // A parseable capitalIncreaseDate is enough. source goes through
        // CapitalIncreaseSource.fromValue, and type is copied unchanged.
        val calendar = this.capitalIncreaseDate
            .tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
        return calendar?.let {
            Schedule.CapitalIncrease(
                timeInMillis = calendar.timeInMillis,
                source = CapitalIncreaseSource.fromValue(this.capitalIncreaseSource),
                type = this.capitalIncreaseType
            )
        }
    }

    /**
     * 從 [Dtno120168031] & [Dtno27505244] 中解析出法說會事件
     *
     * @param dtno120168031List [Dtno120168031] 集合
     * @param dtno27505244List [Dtno27505244] 集合
     * @param todayTimeInMillis 當日時間，格式為 taipei time，單位為毫秒
     */
    private fun parseLegalPersonMeetingCalendarEvent(
        dtno120168031List: List<Dtno120168031>,
        dtno27505244List: List<Dtno27505244>,
        todayTimeInMillis: Long
    ): CalendarEvent.LegalPersonMeeting? {
        // Applies the same seven-positions-back rule as capital increase, but no second source is
        // consulted: the earlier row's date alone makes the schedule, and a date that fails to
        // parse drops it.
        val feature120168031Events = mutableListOf<Schedule.LegalPersonMeeting>()
        dtno120168031List.forEachIndexed { index, dtno120168031Item ->
            val itemEvent = if (dtno120168031Item.legalPersonMeeting == "7") {
                // dtno120168031Item.legalPersonMeeting = '7' 代表意思為法說會
                val yesterdayItem = dtno120168031List.getOrNull(index - 7)
                // before 7 trade day.
                yesterdayItem?.toLegalPersonMeetingSchedule()
            } else {
                null
            }
            itemEvent?.let { feature120168031Events.add(it) }
        }

        // Dtno27505244 meetings before today are filtered out by the converter, while
        // Dtno120168031 ones are kept whatever their date. So the past fallback below can only
        // pick a Dtno120168031 schedule.
        val feature275Events = dtno27505244List.flatMap { dtno27505244Item ->
            dtno27505244Item.toLegalPersonMeetingSchedules(todayTimeInMillis)
        }
        val allEvent = (feature120168031Events + feature275Events)
            .distinct()
            .sortedBy { it.startTimeMillis }
        // 優先取當日(含)之後最近的一筆，沒有則取當日之前最近的一筆
        val listTone = allEvent.firstOrNull { it.startTimeMillis >= todayTimeInMillis }
        val listTwo = allEvent.lastOrNull { it.startTimeMillis < todayTimeInMillis }
        // Example: a Dtno120168031 meeting at 100 and a Dtno27505244 meeting at 500, with today
        // 300, picks 500. Both stay in schedules.
        val finalItem = (listTone ?: listTwo) ?: return null
        return CalendarEvent.LegalPersonMeeting(
            timeInMillis = finalItem.startTimeMillis,
            schedules = allEvent
        )
    }

    /**
     * 將 [Dtno27505244] 轉換成 [Schedule.LegalPersonMeeting] 集合
     */
    private fun Dtno27505244.toLegalPersonMeetingSchedules(
        todayTimeInMillis: Long
    ): List<Schedule.LegalPersonMeeting> {
        // The two start fields are parsed independently, and either may be missing, giving zero,
        // one or two schedules.
        val start1 = this.legalPersonMeetingStart1
            .tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
        val start2 = this.legalPersonMeetingStart2
            .tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
        return listOfNotNull(start1, start2)
            .filter { it.timeInMillis >= todayTimeInMillis }
            .map {
                Schedule.LegalPersonMeeting(
                    timeInMillis = it.timeInMillis
                )
            }
    }

    /**
     * 將 [Dtno120168031] 轉換成 [Schedule.LegalPersonMeeting]
     */
    private fun Dtno120168031.toLegalPersonMeetingSchedule(): Schedule.LegalPersonMeeting? {
        val calendar = date.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return null
        return Schedule.LegalPersonMeeting(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [CalendarEvent]
     */
    private fun FundId191.toCalendarEvent(): CalendarEvent? {
        // Only these three exact event names produce an event; any other name yields null and is
        // dropped by mapNotNull in invoke. Each builder also needs a parseable eventDate.
        return when (this.eventName) {
            "股東會" -> this.toShareholderMeetingEventSchedule()
            "除權" -> this.toShareDividendEventSchedule()
            "除息" -> this.toCashDividendEventSchedule()
            else -> null
        }
    }

    /**
     * 將 [FundId191] 轉換成 [CalendarEvent.ShareDividend]
     */
    private fun FundId191.toShareDividendEventSchedule(): CalendarEvent.ShareDividend? {
        val calendar = this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        // Schedules keep this fixed order and are not sorted by time. listOfNotNull drops each one
        // whose dates do not parse, so the list can be empty while the event still exists.
        val scheduleList = listOfNotNull(
            this.toFinalShortCoveringSchedule(),
            this.toSuspendShortSaleSchedule(),
            this.toFinalShareTransferSchedule(),
            this.toSuspendShareTransferSchedule(),
            this.toShareDividendSchedule(),
            this.toShareDividendPaymentSchedule()
        )
        // A missing or non-numeric shareDividend becomes NaN rather than dropping the event; the
        // cash dividend builder does the same.
        return CalendarEvent.ShareDividend(
            timeInMillis = calendar.timeInMillis,
            schedules = scheduleList,
            shareDividend = this.shareDividend.toDoubleOrNull() ?: Double.NaN
        )
    }

    /**
     * 將 [FundId191] 轉換成 [CalendarEvent.CashDividend]
     */
    private fun FundId191.toCashDividendEventSchedule(): CalendarEvent.CashDividend? {
        val calendar = this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        val scheduleList = listOfNotNull(
            this.toFinalShortCoveringSchedule(),
            this.toSuspendShortSaleSchedule(),
            this.toFinalShareTransferSchedule(),
            this.toSuspendShareTransferSchedule(),
            this.toCashDividendSchedule(),
            this.toCashDividendPaymentSchedule()
        )
        return CalendarEvent.CashDividend(
            timeInMillis = calendar.timeInMillis,
            schedules = scheduleList,
            cashDividend = this.cashDividend.toDoubleOrNull() ?: Double.NaN
        )
    }

    /**
     * 將 [FundId191] 轉換成 [CalendarEvent.ShareholderMeeting]
     */
    private fun FundId191.toShareholderMeetingEventSchedule(): CalendarEvent.ShareholderMeeting? {
        val calendar = this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        val scheduleList = listOfNotNull(
            this.toFinalShortCoveringSchedule(),
            this.toSuspendShortSaleSchedule(),
            this.toFinalShareTransferSchedule(),
            this.toSuspendShareTransferSchedule(),
            this.toShareholderMeetingSchedule()
        )
        return CalendarEvent.ShareholderMeeting(
            timeInMillis = calendar.timeInMillis,
            schedules = scheduleList
        )
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.ShareDividendPayment]
     */
    private fun FundId191.toShareDividendPaymentSchedule(): Schedule.ShareDividendPayment? {
        val calendar = this.shareDividendPaymentDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        return Schedule.ShareDividendPayment(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.ShareDividend]
     */
    private fun FundId191.toShareDividendSchedule(): Schedule.ShareDividend? {
        // The eventName check repeats the dispatch in toCalendarEvent, so this schedule is only
        // built for a "除權" event and carries that event's own date.
        val calendar = if (this.eventName == "除權") {
            this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return null
        } else {
            return null
        }
        return Schedule.ShareDividend(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.CashDividendPayment]
     */
    private fun FundId191.toCashDividendPaymentSchedule(): Schedule.CashDividendPayment? {
        val calendar = this.cashDividendPaymentDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        return Schedule.CashDividendPayment(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.CashDividend]
     */
    private fun FundId191.toCashDividendSchedule(): Schedule.CashDividend? {
        val calendar = if (this.eventName == "除息") {
            this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return null
        } else {
            return null
        }
        return Schedule.CashDividend(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.ShareholderMeeting]
     */
    private fun FundId191.toShareholderMeetingSchedule(): Schedule.ShareholderMeeting? {
        val calendar = if (this.eventName == "股東會") {
            this.eventDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD) ?: return null
        } else {
            return null
        }
        return Schedule.ShareholderMeeting(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.SuspendShareTransfer]
     */
    private fun FundId191.toSuspendShareTransferSchedule(): Schedule.SuspendShareTransfer? {
        // Both ends of the suspension must parse; a start without a parseable end yields no
        // schedule.
        val startCalendar = this.suspendShareTransferStartDate.tryToParseToTaiwanTime(
            DATE_FORMAT_YYYYMMDD
        ) ?: return null
        val endCalendar = this.suspendShareTransferEndDate.tryToParseToTaiwanTime(
            DATE_FORMAT_YYYYMMDD
        ) ?: return null
        return Schedule.SuspendShareTransfer(
            startTimeMillis = startCalendar.timeInMillis,
            endTimeMillis = endCalendar.timeInMillis
        )
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.FinalShareTransfer]
     */
    private fun FundId191.toFinalShareTransferSchedule(): Schedule.FinalShareTransfer? {
        val calendar = this.finalShareTransferDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        return Schedule.FinalShareTransfer(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.FinalShortCovering]
     */
    private fun FundId191.toFinalShortCoveringSchedule(): Schedule.FinalShortCovering? {
        val calendar = this.finalShortCoveringDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        return Schedule.FinalShortCovering(timeInMillis = calendar.timeInMillis)
    }

    /**
     * 將 [FundId191] 轉換成 [Schedule.SuspendShortSale]
     */
    private fun FundId191.toSuspendShortSaleSchedule(): Schedule.SuspendShortSale? {
        // Follows the same all-or-nothing rule as the share transfer suspension: both start and
        // end must parse.
        val startCalendar = this.suspendShortSaleStartDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        val endCalendar = this.suspendShortSaleEndDate.tryToParseToTaiwanTime(DATE_FORMAT_YYYYMMDD)
            ?: return null
        return Schedule.SuspendShortSale(
            startTimeMillis = startCalendar.timeInMillis,
            endTimeMillis = endCalendar.timeInMillis
        )
    }

    /**
     * Working record for treasury runs from both sources before each is split into a start and an
     * end schedule. Being a data class lets distinctBy and remove compare by value. lowestPrice is
     * NaN when the source had no numeric price.
     */
    internal data class InternalTreasurySchedule(
        val startTimeInMillis: Long,
        val endTimeInMillis: Long,
        val lowestPrice: Double
    )
}
