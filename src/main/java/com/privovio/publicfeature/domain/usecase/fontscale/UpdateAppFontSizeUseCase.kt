package com.privovio.publicfeature.domain.usecase.fontscale

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepository
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.domain.usecase.fontscale.data.toStorageKey
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled

import kotlinx.coroutines.withContext

/**
 * 更新 App 字體大小的 UseCase。
 *
 * 透過 [AppFontSizeRepository.updateAppFontSize] 將使用者選擇的字體大小存起來。回傳 [Result]。
 */
class UpdateAppFontSizeUseCase(
    private val appFontSizeRepository: AppFontSizeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新字體大小的請求。
     *
     * @property size 使用者選擇的字體大小；會先轉為儲存用的 key 再交給 Repository。
     */
    data class Request(val size: AppFontSize)

    /**
     * 更新字體大小的成功結果。
     *
     * @property success 是否儲存成功。
     */
    data class Response(val success: Boolean)

    /**
     * 執行更新。
     *
     * @param request 包含目標字體大小的請求物件。
     * @return 儲存成功回傳 [Result] 包含 [Response]，失敗則包含對應的 exception。
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * runCatching catches every Throwable, including this coroutine's CancellationException,
         * which is why the result passes through rethrowIfCancelled.
         */
        runCatching {
            // The conversion runs inside runCatching, so an exception from toStorageKey also
            // becomes a failed Result.
            appFontSizeRepository.updateAppFontSize(request.size.toStorageKey())
            // success is always true here; a failed save is reported as a failed Result, never as
            // Response(false).
            Response(success = true)
        }.rethrowIfCancelled()
    }
}
