/*
 * Saves the quick-order switch from a settings request. invoke moves onto the dispatcher
 * provider's compute context and passes only the isQuickOrderEnabled flag to the repository. It
 * returns the outcome as a Result instead of letting an exception escape.
 */
package com.privovio.publicfeature.domain.usecase.quickorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepository
import com.privovio.publicfeature.domain.usecase.quickorder.data.QuickOrderSettings
import kotlinx.coroutines.withContext

/**
 * 更新一鍵下單相關設定的 use case
 */
class UpdateQuickOrderSettingsUseCase(
    private val quickOrderSettingRepository: QuickOrderSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 更新一鍵下單的設定
     *
     * @param request 設定
     */
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // A thrown repository error becomes Result.failure, so callers must check the Result.
        runCatching {
            quickOrderSettingRepository.updateIsQuickOrderEnabled(request.settings.isQuickOrderEnabled)
        }
    }

    /**
     * 更新一鍵下單的請求物件
     *
     * @property settings 設定
     */
    data class Request(
        val settings: QuickOrderSettings,
    )

}
