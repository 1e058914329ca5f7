/*
 * Fetches the unlock-password web URL for the Tw source from the URL repository on the
 * dispatcher's compute context, and takes no input from the caller. A successful repository result
 * is reduced to its url in Response, and any failure is passed on unchanged.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getunlockpassword.RepoGetUnlockPasswordReq
import kotlinx.coroutines.withContext

class TwGetUnlockPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val url: String
    )

    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcher.compute()) {
            // Unlike the trade activation request, this request carries no access token, only the
            // fixed Tw source type.
            repository.getUnlockPassword(
                RepoGetUnlockPasswordReq(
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
