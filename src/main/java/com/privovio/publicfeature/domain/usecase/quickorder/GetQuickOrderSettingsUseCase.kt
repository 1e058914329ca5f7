/*
 * Reads the quick-order enabled flag from the repository on the compute dispatcher and wraps it in
 * QuickOrderSettings inside a Response; any exception thrown while reading comes back as
 * Result.failure instead of propagating.
 */
package com.privovio.publicfeature.domain.usecase.quickorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepository
import com.privovio.publicfeature.domain.usecase.quickorder.data.QuickOrderSettings
import kotlinx.coroutines.withContext

/**
 * 取得快捷單設定（Domain 層）。
 *
 * 封裝 [QuickOrderSettingRepository.getIsQuickOrderEnabled]，
 * 回傳包含 [QuickOrderSettings] 的 [Response]。
 */
class GetQuickOrderSettingsUseCase(
    private val quickOrderSettingRepository: QuickOrderSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(): Result<Response> {
        // The repository read runs on the compute dispatcher, and the result is handed back on the
        // caller's context.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The flag is passed through unchanged, with no default substituted here.
                val enabled = quickOrderSettingRepository.getIsQuickOrderEnabled()
                Response(
                    settings = QuickOrderSettings(
                        isQuickOrderEnabled = enabled,
                    ),
                )
            }
        }
    }

    /**
     * @property settings 快捷單設定，包含 [QuickOrderSettings.isQuickOrderEnabled]
     */
    data class Response(
        val settings: QuickOrderSettings,
    )
}
