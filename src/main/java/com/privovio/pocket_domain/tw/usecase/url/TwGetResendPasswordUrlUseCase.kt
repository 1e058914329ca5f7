/*
 * Fetches the resend-password web page URL for the Tw source type. invoke takes no input, builds a
 * fixed request, calls the repository inside the compute dispatcher, and returns either the URL
 * alone or the repository's failure with its exception unchanged.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getresendpassword.RepoGetResendPasswordReq
import kotlinx.coroutines.withContext

class TwGetResendPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得台股補發密碼的網址
     * @return Result<Response>
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcher.compute()) {
            // The source type is fixed here, which is why invoke needs no arguments from the
            // caller.
            val req = RepoGetResendPasswordReq(sourceType = PocketWebUrlSourceType.Tw)
            val res = repository.getResendPassword(req)
            // On success only url is kept in the Response, and on failure the same throwable is
            // wrapped again.
            res.fold(
                onSuccess = {
                    Result.success(Response(url = it.url))
                },
                onFailure = {
                    Result.failure(exception = it)
                }
            )
        }
    }

    data class Response(
        val url: String
    )
}
