/*
 * Loads the current member's stored stock-guru conversations, sorts them oldest first and uses
 * only the newest record to decide whether the daily six o'clock reset has passed. When it has,
 * the member's history is cleared in the repository and an empty list is returned; otherwise every
 * entity is mapped into a use-case conversation. The user lookup, fetch and clear run in order on
 * the compute dispatcher, and a failure in any of them ends the call with a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.CustomGroupStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * 抓取自選股上次提問對話紀錄
 *
 * 機制:
 * - 每天早上六點後，第一次進頁面清除紀錄
 * - 反之回傳原有紀錄
 */
class GetCustomGroupStockGuruHistoryConversationUseCase(
    private val customGroupStockGuruHistoryRepository: CustomGroupStockGuruHistoryRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(
        request: Request = Request()
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Each getOrThrow inside this block turns a repository failure into a failed Result
            // rather than an exception escaping to the caller.
            runCatching {
                val currentUser = userRepository.getUserInformation().getOrThrow()
                //依據插入時間排序
                val history = customGroupStockGuruHistoryRepository.geHistoryConversationList(
                    memberId = currentUser.memberId
                )
                    .getOrThrow()
                    .historyConversations
                    .sortedBy { entity -> entity.recordTime.timeInMillis }
                //需要刷新紀錄?
                val currentTime = request.currentTime ?: getTaiwanTime()
                // The list is sorted ascending, so lastOrNull is the newest record; with no
                // history there is nothing to clear, and the result falls back to false.
                val isRefresh = history.lastOrNull()?.run {
                    verifyIsNeedRefresh(
                        conversationRecordTime = this.recordTime.timeInMillis,
                        currentTime = currentTime.timeInMillis
                    )
                } ?: false

                /**
                 * 需要刷新，代表今天已經過了六點，此為第一次進頁面
                 * 清除所有紀錄
                 */
                if (isRefresh) {
                    // The clear must succeed before the empty response is built; if it fails, the
                    // whole call fails instead of returning the old records.
                    customGroupStockGuruHistoryRepository.clearHistory(
                        memberId = currentUser.memberId
                    ).getOrThrow()
                    Response(historyConversationList = emptyList())
                } else {
                    //保持原有紀錄
                    Response(
                        historyConversationList = history.map { conversationEntity ->
                            with(StockGuruHistoryConversation) { conversationEntity.toUseCaseConversation() }
                        }
                    )
                }
            }
        }
    }

    /**
     * A null currentTime means the clock comes from getTaiwanTime(); a fixed Calendar makes the
     * reset check depend on that given time instead.
     */
    data class Request(
        val currentTime: Calendar? = null
    )

    data class Response(val historyConversationList: List<StockGuruHistoryConversation<StockGuruMessage>>)

    /**
     * 驗證是否需要刷新of[conversationRecordTime]
     *
     * 刷新條件:六點後上一筆資料存入時間必須小於今天六點
     * @param conversationRecordTime 上一則紀錄時間
     * @param currentTime 當前時間
     */
    private fun verifyIsNeedRefresh(conversationRecordTime: Long, currentTime: Long): Boolean {
        //六點refresh時間
        val refreshTime = getTaiwanTime().apply {
            // Only the date of currentTime is kept; the fields below move it to 06:00:00.000 that
            // day, so when now is 05:00 the mark lies later than now.
            timeInMillis = currentTime
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        /*
         * 當前時間 >= 六點refresh時間
         * 上一則紀錄時間 < 六點refresh時間
         * 代表此為第一次進頁面
         */
        val isRefresh = conversationRecordTime + 1 <= refreshTime.timeInMillis &&
                refreshTime.timeInMillis <= currentTime
        /**
         * Example: a record at 05:59 today with now at 06:30 gives true; a record at 06:01, or now
         * at 05:00, gives false. The six o'clock mark is taken on the day of currentTime, in the
         * time zone of getTaiwanTime().
         */
        return isRefresh
    }
}
