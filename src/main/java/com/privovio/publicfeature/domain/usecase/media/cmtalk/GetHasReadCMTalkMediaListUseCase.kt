/*
 * Fetches the ids of CMTalk media marked as read from the repository on the compute dispatcher and
 * wraps them in a Response, or returns a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.media.cmtalk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.cmtalk.CMTalkRepository
import kotlinx.coroutines.withContext

/**
 * 讀取讀過的 CMTalk 多媒體 Id
 */
class GetHasReadCMTalkMediaListUseCase(
    private val cmTalkRepository: CMTalkRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val mediaIdList: List<Long>
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure, so runCatching turns it into a failed
            // Result instead of a Response.
            Response(cmTalkRepository.getHasReadMedia().getOrThrow())
        }
    }
}
