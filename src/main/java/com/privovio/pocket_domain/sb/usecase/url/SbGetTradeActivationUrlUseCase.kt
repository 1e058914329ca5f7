/*
 * Fetches the trade-activation URL from the web-view URL repository for the caller's access token,
 * with the source type fixed to Sb; a successful result is reduced to a Response holding only its
 * url.
 */
package com.privovio.pocket_domain.sb.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.gettradeactivation.RepoGetTradeActivationReq
import kotlinx.coroutines.withContext

class SbGetTradeActivationUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        return withContext(dispatcher.compute()) {
            // The access token is passed on as given; this use case does not check it for blank or
            // empty values.
            val req = RepoGetTradeActivationReq(
                accessToken = request.accessToken,
                sourceType = PocketWebUrlSourceType.Sb
            )
            repository.getTradeActivation(req).map {
                // Failures pass through map unchanged.
                Response(it.url)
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
