/*
 * Declares access to screenshot settings: an observable enabled flag with its suspend setter, and
 * a warning flag that is read and written separately.
 */
package com.privovio.publicfeature.datacenter.repository.screenshot

import kotlinx.coroutines.flow.Flow

/**
 * 截圖錄影相關的 ScreenshotRepository
 */
interface ScreenshotRepository {
    /**
     * 讓外部可以監聽依靠返回的 flow 去持續監控目前的 state.
     */
    fun getScreenshotFlow(): Flow<Boolean>

    suspend fun updateScreenshot(isEnabled: Boolean)

    suspend fun isShowScreenshotWarning(): Boolean

    suspend fun updateShowScreenshotWarning(isShowing: Boolean)
}
