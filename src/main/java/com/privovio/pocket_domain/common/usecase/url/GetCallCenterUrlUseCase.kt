/*
 * Resolves the call center URL by passing the caller's access token to
 * PocketWebViewUrlRepository.getCallCenter on the dispatcher's compute context. It then copies the
 * returned url into this use case's own Response, so callers never handle repository types.
 */
package com.privovio.pocket_domain.common.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getcallcenter.RepoGetCallCenterReq
import kotlinx.coroutines.withContext

/**
 * 呼叫中心跳轉網址
 */
class GetCallCenterUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            repository.getCallCenter(RepoGetCallCenterReq(accessToken = request.accessToken))
                .map {
                    Response(url = it.url)
                }
        }
    }

    data class Request(
        val accessToken: String
    )

    data class Response(
        val url: String
    )
}
