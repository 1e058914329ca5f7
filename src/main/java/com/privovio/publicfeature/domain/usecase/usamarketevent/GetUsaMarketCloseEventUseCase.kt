package com.privovio.publicfeature.domain.usecase.usamarketevent

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.Dtno94701112Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.Dtno94701112Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data.RepoUsaMarketClosedStatus
import com.privovio.publicfeature.domain.usecase.usamarketevent.data.UsaMarketEvent
import com.privovio.publicfeature.utils.android.extension.NEW_YORK_TIME_ZONE
import com.privovio.publicfeature.utils.android.extension.formatToString
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class GetUsaMarketCloseEventUseCase(
    private val dtno94701112Repository: Dtno94701112Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val usaMarketEventList: List<UsaMarketEvent> = emptyList()
    )

    data class Request(
        val estTime: Calendar? = null
    )

    enum class TimeStatus {
        OLD, TODAY, TOMORROW, FUTURES
    }

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val newYorkTime = request.estTime ?: Calendar.getInstance(NEW_YORK_TIME_ZONE)
                // A caller-supplied estTime in any other zone throws here, and runCatching turns
                // that into a failed Result.
                require(newYorkTime.timeZone == TimeZone.getTimeZone("America/New_York")) {
                    "Incorrect TimeZone"
                }
                // Clone so that adding a month leaves newYorkTime unchanged, because it is still
                // the reference for mapToTimeStatus.
                val usaMarketEventList = newYorkTime.clone().let { calendar ->
                    calendar as Calendar
                    // The query date is one month past the reference time, formatted as yyyyMMdd.
                    calendar.add(Calendar.MONTH, 1)
                    val dateString = calendar.time.formatToString("yyyyMMdd")
                    dtno94701112Repository
                        .getData(Dtno94701112Request(dateString))
                        .getOrNull()
                    ?.mapNotNull { data ->
                        val dateString = data.date ?: return@mapNotNull null
                        data.mapToUsCommodityMarketEvent(
                            timeStatus = dateString.mapToTimeStatus(newYorkTime)
                        )
                    }
                } ?: emptyList()
                Response(usaMarketEventList = usaMarketEventList)
            }
        }
    }

    /**
     * mapping to [UsaMarketEvent]
     *
     * @receiver [Dtno94701112]
     * @param timeStatus [TimeStatus]
     */
    private fun Dtno94701112.mapToUsCommodityMarketEvent(timeStatus: TimeStatus): UsaMarketEvent? {
        return when (timeStatus) {
            TimeStatus.TODAY -> {
                when (val usMarketClosedStatus = usCommodityMarketStatus) {
                    is RepoUsaMarketClosedStatus.MarketCloseInDay -> UsaMarketEvent.MarketCloseInDay.Today(
                        eventName = usMarketClosedStatus.eventName
                    )
                    is RepoUsaMarketClosedStatus.MarketCloseEarly -> Regex("""\((\d{4})[APM]+\)""").find(
                        usMarketClosedStatus.eventName
                    )?.groupValues?.let { groupValues ->
                        val timeString = groupValues[1]
                        val closeMarketHour = convertToHourFormat(timeString)
                        UsaMarketEvent.MarketCloseEarly.Today(
                            closeMarketHour
                        )
                    }
                }
            }
            TimeStatus.TOMORROW -> {
                when (val usMarketClosedStatus = usCommodityMarketStatus) {
                    is RepoUsaMarketClosedStatus.MarketCloseInDay -> UsaMarketEvent.MarketCloseInDay.Tomorrow(
                        eventName = usMarketClosedStatus.eventName
                    )
                    is RepoUsaMarketClosedStatus.MarketCloseEarly -> Regex("""\((\d{4})[APM]+\)""").find(
                        usMarketClosedStatus.eventName
                    )?.groupValues?.let { groupValues ->
                        val timeString = groupValues[1]
                        val closeMarketHour = convertToHourFormat(timeString)
                        UsaMarketEvent.MarketCloseEarly.Tomorrow(
                            closeMarketHour
                        )
                    }
                }
            }
            // Past and later-than-tomorrow events map to null and are dropped from the list.
            TimeStatus.OLD -> null
            TimeStatus.FUTURES -> null
        }
    }

    /**
     * Converts a time string in the format "HHmm" to the format "HH:mm".
     *
     * This function takes a time string in the format "HHmm" and converts it to a more human-readable format "HH:mm".
     *
     * @param timeString The time string in the format "HHmm" to be converted.
     * @return The time string in the format "HH:mm".
     */
    private fun convertToHourFormat(timeString: String): String {
        // The regex guarantees exactly four digits here, so substring and toInt cannot throw. For
        // example, "0930" becomes "09:30".
        val hour: String = timeString.substring(0, 2)
        val minute: String = timeString.substring(2, 4)
        return when {
            else -> String.format(Locale.US, "%02d:%02d", hour.toInt(), minute.toInt())
        }
    }

    /**
     * Maps the receiver date to a [TimeStatus] based on its relationship to the provided [Calendar] instance.
     *
     * This function determines whether the receiver date is before today, today, tomorrow, or another later date relative to the provided [calendar].
     *
     * @param calendar The reference [Calendar] instance representing the current time.
     * @return The [TimeStatus] enum value indicating the date relationship.
     */
    private fun Calendar.mapToTimeStatus(calendar: Calendar): TimeStatus {
        // Calculate the beginning of today relative to the provided calendar
        val todayCalendar: Calendar = calendar.clone().let { copyCalendar ->
            copyCalendar as Calendar
            copyCalendar.set(Calendar.HOUR_OF_DAY, 0)
            copyCalendar.set(Calendar.MINUTE, 0)
            copyCalendar.set(Calendar.SECOND, 0)
            copyCalendar.set(Calendar.MILLISECOND, 0)
            copyCalendar
        }

        // Calculate the beginning of tomorrow relative to the provided calendar
        val tomorrowCalendar = calendar.clone().let { copyCalendar ->
            copyCalendar as Calendar
            // DAY_OF_YEAR rolls over month and year ends, so the last day of a year still yields
            // the next midnight.
            copyCalendar.add(Calendar.DAY_OF_YEAR, 1)
            copyCalendar.set(Calendar.HOUR_OF_DAY, 0)
            copyCalendar.set(Calendar.MINUTE, 0)
            copyCalendar.set(Calendar.SECOND, 0)
            copyCalendar.set(Calendar.MILLISECOND, 0)
            copyCalendar
        }

        return when {
            // Ordering compares only the instant, so anything before today's midnight is OLD
            // whatever its settings.
            this < todayCalendar -> {
                TimeStatus.OLD
            }
            // Calendar equality also compares calendar settings, not just the instant, so only an
            // entry at exactly midnight New York time matches. An entry later today misses both
            // checks and becomes FUTURES.
            this == todayCalendar -> {
                TimeStatus.TODAY
            }
            this == tomorrowCalendar -> {
                TimeStatus.TOMORROW
            }
            else -> TimeStatus.FUTURES
        }
    }
}
