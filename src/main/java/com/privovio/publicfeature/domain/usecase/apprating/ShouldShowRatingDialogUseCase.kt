/*
 * Decides whether to prompt the user to rate the app. On the IO dispatcher it reads the stored
 * rating state and returns false if a rating was already given or a cancel or suggest cooldown is
 * still running. Otherwise it compares the entry counts for the single-stock and calculation pages
 * against their thresholds. Any exception, including one from the repository read, becomes a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.apprating

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.apprating.AppRatingRepository
import com.privovio.publicfeature.domain.usecase.apprating.data.PageType
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 是否應該顯示評價對話框
 */
class ShouldShowRatingDialogUseCase(
    private val appRatingRepository: AppRatingRepository,
    private val getPageEnterCountsInPeriodUseCase: GetPageEnterCountsInPeriodUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 根據使用者使用產品的狀況，於特定場域引導使用者評價app
     *
     * @param singleStockThreshold 單股頁面門檻值
     * @param calculationThreshold 試算頁面門檻值
     * @return Result<Boolean>，成功時返回是否應該顯示對話框，失敗時返回錯誤
     */
    suspend operator fun invoke(
        singleStockThreshold: Int = 10,
        calculationThreshold: Int = 5
    ): Result<Boolean> = withContext(dispatcherProvider.io()) {
        runCatching {
            // lastCancelDate and lastSuggestDate are read as epoch milliseconds, and a value of
            // zero or less means the event never happened, so that cooldown is skipped.
            val configData = appRatingRepository.getAppRatingState()
            // 檢查是否已評論
            if (configData.hasGivenRating) {
                return@runCatching false
            }

            // 檢查取消的冷卻時間
            if (configData.lastCancelDate > 0) {
                // toDays truncates, so a cancel 6.9 days ago counts as 6 and still blocks, while a
                // cancel 8 days ago gives 8 >= 7 and passes.
                val daysSinceLastCancel =
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - configData.lastCancelDate)
                if (daysSinceLastCancel < CANCEL_COOLDOWN_DAYS) {
                    return@runCatching false
                }
            }

            // 檢查suggest的冷卻時間
            if (configData.lastSuggestDate > 0) {
                val daysSinceLastSuggest =
                    TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - configData.lastSuggestDate)
                if (daysSinceLastSuggest < SUGGEST_COOLDOWN_DAYS) {
                    return@runCatching false
                }
            }

            // 獲取單股頁面進入次數
            val singleStockCount = getPageEnterCountsInPeriodUseCase(
                pageType = PageType.SINGLE_STOCK
            ).getOrElse { 0 }

            // 獲取試算頁面進入次數
            val calculationCount = getPageEnterCountsInPeriodUseCase(
                pageType = PageType.CALCULATION
            ).getOrElse { 0 }

            // 檢查是否達到任一門檻值
            val shouldShow = singleStockCount >= singleStockThreshold ||
                    calculationCount >= calculationThreshold

            // Reaching either threshold is enough. A failed count lookup becomes 0, so it cannot
            // trigger the dialog but does not fail the whole call.
            shouldShow
        }
    }

    companion object {
        /**
         * Cooldowns are counted in whole days.
         */
        private const val CANCEL_COOLDOWN_DAYS = 7
        private const val SUGGEST_COOLDOWN_DAYS = 30
    }
}
