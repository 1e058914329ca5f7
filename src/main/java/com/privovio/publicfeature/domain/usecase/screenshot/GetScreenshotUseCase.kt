package com.privovio.publicfeature.domain.usecase.screenshot

import com.privovio.publicfeature.datacenter.repository.screenshot.ScreenshotRepository
import kotlinx.coroutines.flow.Flow

/**
 * 透過 [ScreenshotRepository.getScreenshotFlow] 取得當前螢幕截圖狀態
 *
 * @property repository 螢幕截圖資訊資訊儲存來源
 */
class GetScreenshotUseCase(
    private val repository: ScreenshotRepository,
) {

    /**
     * 透過 [ScreenshotRepository.getScreenshotFlow] 取得當前螢幕截圖狀態狀態流
     *
     * @return 螢幕截圖狀態流
     */
    operator fun invoke(): Flow<Boolean> {
        // Returns the repository flow unchanged, with no dispatcher switch or Result wrapping, so
        // collectors handle its errors.
        return repository.getScreenshotFlow()
    }
}
