/*
 * Exposes the repository's clearGeneration StateFlow unchanged: its current value is what callers
 * pass to MarkMarketingVideoUseCase, and it emits each change.
 */
package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * 觀察行銷影片的 clearGeneration。
 */
class ObserveMarketingVideoClearGenerationUseCase(
    private val repository: MarketingVideoRepository
) {
    operator fun invoke(): StateFlow<Long> = repository.clearGeneration
}
