/*
 * Fetches the resend-password URL from the web-view URL repository with the source type fixed to
 * Sb, keeping only the url of a successful result.
 */
package com.privovio.pocket_domain.sb.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getresendpassword.RepoGetResendPasswordReq
import kotlinx.coroutines.withContext

class SbGetResendPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        // The repository call runs on the context from dispatcher.compute().
        return withContext(dispatcher.compute()) {
            repository.getResendPassword(
                RepoGetResendPasswordReq(
                    sourceType = PocketWebUrlSourceType.Sb
                )
            ).map {
                // A failed Result passes through map unchanged; only a success becomes a Response.
                Response(it.url)
            }
        }
    }

    data class Response(
        val url: String
    )
}
