/*
 * Fetches the Sb forgot-password page URL: invoke takes no input, sends the repository a
 * RepoGetForgetPasswordReq holding only the Sb source type on the dispatcher's compute context,
 * and wraps the url of a success in a Response.
 */
package com.privovio.pocket_domain.sb.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getforgetpassword.RepoGetForgetPasswordReq
import kotlinx.coroutines.withContext

/**
 * 取得Sb忘記密碼頁面網址
 */
class SbGetForgetPasswordUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        val req = RepoGetForgetPasswordReq(
            sourceType = PocketWebUrlSourceType.Sb,
        )
        // A failed Result passes through map unchanged.
        repository.getForgetPassword(req)
            .map { Response(it.url) }
    }

    data class Response(val url: String)
}
