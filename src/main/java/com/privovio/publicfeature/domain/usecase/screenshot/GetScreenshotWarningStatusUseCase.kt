/*
 * Reads the screenshot warning flag from the repository on the compute dispatcher and maps it to a
 * State. When the flag is true, it writes false back before reporting Showing. Any exception from
 * either repository call comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.screenshot

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import kotlinx.coroutines.withContext

/**
 * 取得目前是否顯示螢幕截圖警告狀態任務行為
 *
 * @property repository 螢幕截圖資訊持久存取資料
 * @property dispatcherProvider 執行緒調度器
 */
class GetScreenshotWarningStatusUseCase(
    private val repository: ScreenshotRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 透過 [ScreenshotRepository.isShowScreenshotWarning] 取得目前是否顯示螢幕截圖警告狀態
     *
     * @return 是否顯示螢幕截圖警告狀態
     */
    suspend operator fun invoke(): Result<State> = withContext(dispatcherProvider.compute()) {
        runCatching {

            val isShowScreenshotWarning = repository.isShowScreenshotWarning()
            if (!isShowScreenshotWarning) {
                return@runCatching State.NotShowing
            }

            // 警告只顯示一次，顯示後即關閉旗標
            repository.updateShowScreenshotWarning(false)

            // Reached only after the flag was read as true and the write of false returned; if
            // that write throws, the caller gets a failure rather than Showing.
            return@runCatching State.Showing
        }
    }

    sealed class State {
        /**
         * 不需顯示螢幕截圖提醒
         */
        object NotShowing : State()

        /**
         * 需要顯示螢幕截圖提醒
         */
        object Showing : State()
    }
}
