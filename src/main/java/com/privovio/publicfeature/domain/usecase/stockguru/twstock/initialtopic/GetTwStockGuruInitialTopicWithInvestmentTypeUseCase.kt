/*
 * Works out whether the member has opened the Taiwan stock guru topic today and tags the result
 * with their weekly investment type. invoke runs on the compute dispatcher and reads the member id
 * first, because the local read-time lookups are keyed by it. It then fetches the investment type
 * and the last read time, for one stock or across all stocks. isFirstTimeReadToday compares that
 * time with the current Taiwan time by calendar day.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.stockguru.twstock.local.TwStockGuruLocalStorageRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.personalreport.GetPersonalUserStatisticsWeeklyInvestmentTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.data.StockGuruInitialTopicStatus
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * Get initial topic info
 *
 * @property getPersonalUserStatisticsWeeklyInvestmentTypeUseCase Use it to get investment type
 * @property twStockGuruLocalStorageRepository Use it to get latest read topic time.
 * @property userRepository Use it to get user information.
 * @property dispatcherProvider Provide coroutine dispatcher for compute.
 */
class GetTwStockGuruInitialTopicWithInvestmentTypeUseCase(
    private val getPersonalUserStatisticsWeeklyInvestmentTypeUseCase: GetPersonalUserStatisticsWeeklyInvestmentTypeUseCase,
    private val twStockGuruLocalStorageRepository: TwStockGuruLocalStorageRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Any getOrThrow failure from the user, investment-type or storage lookups ends the block,
        // and runCatching returns it as a failed Result instead of throwing.
        return@withContext runCatching {
            val currentTime = getTaiwanTime().timeInMillis
            val memberId = userRepository.getUserInformation().getOrThrow().memberId
            val investmentType = getPersonalUserStatisticsWeeklyInvestmentTypeUseCase.invoke().getOrThrow().investmentType
            // ByStock reads the stored time for that one stock, while All asks the repository for
            // the member's latest read time.
            val lastReadTime = when (val type = request.type) {
                is Request.Type.ByStock -> twStockGuruLocalStorageRepository.getReadTime(
                    memberId = memberId,
                    stockId = type.stockId
                ).getOrThrow().readTime
                is Request.Type.All -> twStockGuruLocalStorageRepository.getLatestReadTime(memberId = memberId).getOrThrow()
            }
            // For example, a last read at 22:00 yesterday with the current time at 09:00 today
            // gives UnReadToday, while a read at 08:00 today gives HasReadToday.
            val stock = if (isFirstTimeReadToday(lastReadTime = lastReadTime, currentTime = currentTime)) {
                StockGuruInitialTopicStatus.Stock.UnReadToday(investmentType = investmentType)
            } else {
                StockGuruInitialTopicStatus.Stock.HasReadToday(investmentType = investmentType)
            }
            Response(initialTopicStatus = stock)
        }
    }

    private fun isFirstTimeReadToday(
        lastReadTime: Long,
        currentTime: Long
    ): Boolean {
        // Both calendars are cut back to the start of their hour, minute and second so the
        // comparison below works on days rather than exact times.
        val lastReadTimeCalendar: Calendar = getTaiwanTime().apply {
            timeInMillis = lastReadTime
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val currentTimeCalendar: Calendar = getTaiwanTime().apply {
            timeInMillis = currentTime
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // Both conditions must hold: the last read must not be today according to isToday, and the
        // current day must come after the last-read day.
        return lastReadTimeCalendar.isToday().not() && currentTimeCalendar > lastReadTimeCalendar
    }

    /**
     * Request
     *
     * @property type   Request for stock or all.
     */
    data class Request(
        val type: Type
    ) {
        /**
         * Chooses which stored read time invoke uses.
         */
        sealed class Type {
            data object All : Type()

            data class ByStock(val stockId: String) : Type()
        }
    }

    data class Response(
        val initialTopicStatus: StockGuruInitialTopicStatus
    )
}
