/*
 * Reads the font size once from the repository inside a suspend call, on the dispatcher given by
 * dispatcherProvider.compute(). It then wraps the mapped domain value in a Response inside a
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.fontscale

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.fontscale.AppFontSizeRepository
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.domain.usecase.fontscale.data.toDomainAppFontSize
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 取得目前字體大小（一次性讀取）。
 *
 * 讀取失敗時回傳 failure，取消則重新拋出。
 */
class GetAppFontSizeUseCase(
    private val appFontSizeRepository: AppFontSizeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(val size: AppFontSize)

    /**
     * runCatching also traps CancellationException, which is why rethrowIfCancelled is applied to
     * its result.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            Response(size = appFontSizeRepository.getAppFontSize().toDomainAppFontSize())
        }
            .rethrowIfCancelled()
    }
}
