/*
 * Fetches the forgot-password web page URL for the Tw source. invoke takes no input and sends the
 * repository a request that carries only PocketWebUrlSourceType.Tw, on the compute dispatcher. It
 * then rewraps the returned url in this use case's own Response.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getforgetpassword.RepoGetForgetPasswordReq
import kotlin.Result
import kotlinx.coroutines.withContext

class TwGetForgetPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val url: String
    )

    suspend operator fun invoke(): Result<TwGetForgetPasswordUrlUseCase.Response> {
        return withContext(dispatcher.compute()) {
            val result = repository.getForgetPassword(
                RepoGetForgetPasswordReq(PocketWebUrlSourceType.Tw)
            )

            if (result.isSuccess) {
                val res = result.getOrThrow()
                Result.success(TwGetForgetPasswordUrlUseCase.Response(res.url))
            } else {
                // On failure, the repository's exception is returned unchanged; exceptionOrNull
                // cannot be null here, because a failed Result always holds one.
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }
}
