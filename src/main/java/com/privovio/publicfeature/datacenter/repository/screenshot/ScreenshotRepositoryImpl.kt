/*
 * Stores screenshot settings in InsecuritySharedPreferences and runs each read and write on the IO
 * dispatcher. It mirrors the enabled flag in a state flow, so observers see every change made
 * through updateScreenshot.
 */
package com.privovio.publicfeature.datacenter.repository.screenshot

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ScreenshotRepositoryImpl(
    private val insecuritySP: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ScreenshotRepository {
    /**
     * Seeded once from preferences at construction, so a preference change made outside
     * updateScreenshot never reaches this flow.
     */
    private val _isScreenshotEnabledFlow: MutableStateFlow<Boolean> = MutableStateFlow(
        value = insecuritySP.isScreenshotEnabled
    )

    override fun getScreenshotFlow(): Flow<Boolean> {
        return _isScreenshotEnabledFlow
    }

    /**
     * The preference is written before the flow is updated, so collectors that react to the new
     * value find it already persisted.
     */
    override suspend fun updateScreenshot(isEnabled: Boolean) = withContext(dispatcherProvider.io()) {
        insecuritySP.isScreenshotEnabled = isEnabled
        _isScreenshotEnabledFlow.value = isEnabled
    }

    override suspend fun isShowScreenshotWarning(): Boolean = withContext(dispatcherProvider.io()) {
        insecuritySP.isShowScreenshotWarning
    }

    override suspend fun updateShowScreenshotWarning(isShowing: Boolean) = withContext(dispatcherProvider.io()) {
        insecuritySP.isShowScreenshotWarning = isShowing
    }
}
