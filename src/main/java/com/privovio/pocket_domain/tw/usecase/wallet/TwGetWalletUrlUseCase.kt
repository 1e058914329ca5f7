/*
 * Fetches the wallet page URL on the compute dispatcher: it wraps the access token in a repository
 * request, unwraps the repository Result and maps its url into a Response, with any thrown
 * exception returned as a failed Result.
 */
package com.privovio.pocket_domain.tw.usecase.wallet

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.tw.repository.url.getwallet.TwRepoGetWalletReq
import kotlinx.coroutines.withContext

/**
 * 金鑰錢包相關頁面usecase
 *
 */
class TwGetWalletUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 請求
     * @property accessToken api存取toekn
     */
    data class Request(val accessToken: String)

    /**
     * 回應
     * @property url 取得url
     */
    data class Response(val url: String)

    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            /**
             * runCatching turns both a thrown exception and a failed repository Result (through
             * getOrThrow) into Result.failure.
             */
            runCatching {
                repository.getTwWallet(
                    request = TwRepoGetWalletReq(accessToken = request.accessToken)
                ).getOrThrow()
            }.map {
                Response(url = it.url)
            }
        }
}
