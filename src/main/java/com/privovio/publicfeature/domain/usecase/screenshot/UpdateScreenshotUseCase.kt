/*
 * Writes the screenshot enabled setting to the repository on the compute dispatcher and wraps the
 * outcome in a Result. A repository exception comes back as a failure instead of propagating to
 * the caller.
 */
package com.privovio.publicfeature.domain.usecase.screenshot

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import kotlinx.coroutines.withContext

/**
 * 透過 [ScreenshotRepository.updateScreenshot] 更新螢幕截圖任務行為
 *
 * @property repository 螢幕截圖資訊持久存取資料
 * @property dispatcherProvider 執行緒調度器
 */
class UpdateScreenshotUseCase(
    private val repository: ScreenshotRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 透過 [ScreenshotRepository.updateScreenshot] 更新螢幕截圖狀態
     *
     * @param isEnabled 是否啟動螢幕截圖
     */
    suspend operator fun invoke(isEnabled: Boolean): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // The flag is passed through unchanged, and success carries Unit.
            repository.updateScreenshot(isEnabled)
        }
    }
}
