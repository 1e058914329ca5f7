/*
 * Marks one media id as read through the CMTalk repository on the compute dispatcher. A repository
 * failure or any thrown exception comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.media.cmtalk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepository
import kotlinx.coroutines.withContext

/**
 * 記錄讀過的 CMTalk 多媒體 Id
 */
class UpdateHasReadCMTalkMediaListUseCase(
    private val cmTalkRepository: CMTalkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val mediaId: Long
    )

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            cmTalkRepository.updateHasReadMedia(request.mediaId).getOrThrow()
            // The repository's success value is discarded, so callers learn only whether the
            // update succeeded.
            Unit
        }
    }
}
