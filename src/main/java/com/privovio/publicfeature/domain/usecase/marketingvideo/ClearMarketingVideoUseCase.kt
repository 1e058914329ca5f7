/*
 * Runs the repository's clear call on the compute dispatcher and reports success or failure as a
 * Result instead of throwing.
 */
package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 清空行銷影片狀態。
 */
class ClearMarketingVideoUseCase(
    private val repository: MarketingVideoRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // runCatching also catches CancellationException, so the result goes through
        // rethrowIfCancelled before it is returned.
        runCatching {
            repository.clear()
        }.rethrowIfCancelled()
    }
}
