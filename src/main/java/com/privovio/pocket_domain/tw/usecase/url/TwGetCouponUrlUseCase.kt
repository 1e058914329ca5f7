/*
 * Requests a coupon web page URL for the Tw source with the caller's access token, on the compute
 * dispatcher, and returns only the url from the repository's reply.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getcoupon.RepoGetCouponReq
import kotlinx.coroutines.withContext

class TwGetCouponUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val accessToken: String)

    data class Response(val url: String)

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        /**
         * Only a successful result is turned into a Response, and a failed Result from the
         * repository is passed back to the caller unchanged.
         */
        repository.getCoupon(
            RepoGetCouponReq(
                request.accessToken,
                PocketWebUrlSourceType.Tw
            )
        ).map { result ->
            Response(url = result.url)
        }
    }
}
