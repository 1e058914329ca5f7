/*
 * Wraps the repository's open-account lookup as a suspend use case: it runs on the dispatcher's
 * compute context, copies the url of a successful result into a Response, and passes any failure's
 * exception through unchanged.
 */
package com.privovio.pocket_domain.common.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import kotlinx.coroutines.withContext

/**
 * 取得開戶
 *
 * @param dispatcher DispatcherProvider
 * @property repository PocketWebViewUrlRepository
 */
class GetOpenAccountUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 開戶 Url
     *
     * @property url WebView 要開戶的位置
     */
    data class Response(
        val url: String,
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        /**
         * The labelled returns leave withContext directly, so the block's value is the Result
         * built in whichever branch runs.
         */
        repository.getOpenAccount().fold(
            onSuccess = {
                return@withContext Result.success(Response(it.url))
            }, onFailure = {
                return@withContext Result.failure(it)
            }
        )
    }
}
