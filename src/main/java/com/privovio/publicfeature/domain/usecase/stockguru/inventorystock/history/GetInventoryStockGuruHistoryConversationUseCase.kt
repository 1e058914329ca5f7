/*
 * Decides whether a user's saved stock-guru conversation has crossed the daily 06:00 reset and
 * either clears it or returns it converted. On the compute dispatcher, invoke reads the member id
 * and then that member's history, and verifyIsNeedRefresh checks the record time against 06:00 of
 * the current day. Any repository failure is rethrown by getOrThrow inside runCatching, so the
 * caller receives a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventorystockguru.history.InventoryStockGuruHistoryRepository
import com.privovio.publicfeature.datacenter.repository.user.UserRepository
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruHistoryConversation
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 股市知識王 - 取得歷史對話
 */
class GetInventoryStockGuruHistoryConversationUseCase(
    private val inventoryStockGuruHistoryRepository: InventoryStockGuruHistoryRepository,
    private val userRepository: UserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * A null currentTime makes invoke fall back to getTaiwanTime().
     */
    data class Request(val currentTime:Calendar? = null)

    data class Response(val historyConversation: StockGuruHistoryConversation<StockGuruMessage>?)

    /**
     * 取得對話紀錄
     *
     * 此方法會檢查今日台灣時間06:00的重置時間點是否落在下列範圍內：
     * [記錄時間 + 1] <= 重置時間 <= 當前時間
     *
     * - 如果在，會清除歷史對話紀錄並回傳null
     * - 如果不在，會回傳原本的歷史對話紀錄
     *
     * @param[request]
     * [Request.currentTime]為當前的台灣時間，若請求沒有提供[Request.currentTime]，會使用當前的台灣時間。
     */
    suspend operator fun invoke(request: Request = Request()): kotlin.Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                //取得歷史記錄
                val userId = userRepository.getUserInformation().getOrThrow().memberId
                val historyConversation =
                    inventoryStockGuruHistoryRepository.getHistoryConversation(userId).getOrThrow()

                //依當前的台灣時間判斷是否需要重置歷史記錄
                val currentTaiwanTime: Calendar =
                    request.currentTime ?: getTaiwanTime()
                // A missing history or a null recordTime yields false, so nothing is cleared.
                val shouldRefresh = historyConversation?.recordTime?.let {
                    verifyIsNeedRefresh(
                        recordTime = it.timeInMillis,
                        currentTime = currentTaiwanTime.timeInMillis
                    )
                } ?: false

                // Clearing comes first; if clearHistory fails, getOrThrow throws and the whole
                // Result fails instead of returning the old history.
                if (shouldRefresh) {
                    //進入重置行為
                    inventoryStockGuruHistoryRepository.clearHistory(userId).getOrThrow()
                    Response(historyConversation = null)
                } else {
                    //直接回傳
                    Response(historyConversation = historyConversation?.let {
                        // with(StockGuruHistoryConversation) brings the companion's
                        // toUseCaseConversation extension into scope.
                        with(StockGuruHistoryConversation) { it.toUseCaseConversation() }
                    })
                }
            }
        }

    /**
     * 是否需要重置歷史對話的時間判斷規則：
     *
     * 今日台灣時間06:00 是否晚於 歷史對話紀錄的時間，且不晚於 當前時間
     *
     * @param[recordTime]歷史對話紀錄的時間
     * @param[currentTime]當前時間
     */
    private fun verifyIsNeedRefresh(recordTime: Long, currentTime: Long): Boolean {
        // Today's 06:00 is taken from the calendar day of currentTime, so a supplied
        // Request.currentTime sets both the reset day and the upper bound.
        val time: Calendar = getTaiwanTime().apply {
            // Setting the millis before the fields keeps the calendar's date and zone, giving
            // 06:00:00.000 on that day.
            timeInMillis = currentTime
            this[Calendar.HOUR_OF_DAY] = 6
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }
        val nextResetMomentMillis = time.timeInMillis
        // Example: a record at 05:59 and a current time of 06:30 give true. A record at exactly
        // 06:00 gives false because of the +1. At 05:00 this day's reset is still ahead, so the
        // result is false whatever the record time.
        return recordTime + 1 <= nextResetMomentMillis && nextResetMomentMillis <= currentTime
    }

}
