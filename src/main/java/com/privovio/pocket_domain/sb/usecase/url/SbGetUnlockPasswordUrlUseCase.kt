/*
 * Fetches the unlock-password URL from the web-view URL repository with the source type fixed to
 * Sb, returning only the url of a successful result.
 */
package com.privovio.pocket_domain.sb.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getunlockpassword.RepoGetUnlockPasswordReq
import kotlinx.coroutines.withContext

class SbGetUnlockPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        // The repository call runs on the dispatcher.compute() context, and the caller resumes in
        // its own context afterward.
        return withContext(dispatcher.compute()) {
            repository.getUnlockPassword(
                RepoGetUnlockPasswordReq(
                    sourceType = PocketWebUrlSourceType.Sb
                )
            ).map {
                // Runs only for a success; a failure keeps its exception.
                Response(it.url)
            }
        }
    }

    data class Response(
        val url: String
    )
}
