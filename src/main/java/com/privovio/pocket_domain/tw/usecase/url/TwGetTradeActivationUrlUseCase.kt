/*
 * Fetches the trade activation web URL for the Tw source by passing the caller's access token to
 * the URL repository on the dispatcher's compute context. It then maps the repository result to
 * this use case's own Response, keeping only its url, while any failure is returned unchanged as a
 * failed Result.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.gettradeactivation.RepoGetTradeActivationReq
import kotlinx.coroutines.withContext

class TwGetTradeActivationUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val accessToken: String
    )

    data class Response(
        val url: String
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        /**
         * The repository call and the mapping both run inside withContext, so the caller suspends
         * until the compute dispatcher yields the Result.
         */
        return withContext(dispatcher.compute()) {
            // The source type is fixed to Tw, so only the access token varies between calls.
            repository.getTradeActivation(
                RepoGetTradeActivationReq(
                    request.accessToken,
                    PocketWebUrlSourceType.Tw
                )
            ).fold(
                onSuccess = {
                    Result.success(
                        Response(url = it.url)
                    )
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        }
    }
}
