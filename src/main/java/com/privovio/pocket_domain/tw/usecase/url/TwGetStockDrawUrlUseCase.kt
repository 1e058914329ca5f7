/*
 * Same flow as the risk-sign use case, but it builds a Tw-specific stock-draw request and calls
 * getTwStockDraw. The call runs on the compute dispatcher, and only the URL of a successful result
 * is returned.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.tw.repository.url.getstockdraw.TwRepoGetStockDrawReq
import java.util.Date
import kotlinx.coroutines.withContext

/**
 * Tw 取得 StockDraw webView 頁面 http url
 *
 * @property repository [PocketWebViewUrlRepository]
 * @property dispatcher [DispatcherProvider]
 * */
class TwGetStockDrawUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        // TwRepoGetStockDrawReq has no sourceType field, so all five request fields are copied
        // across unchanged.
        val repoReq = TwRepoGetStockDrawReq(
            identityCard = request.identityCard,
            accessToken = request.accessToken,
            serialNumber = request.serialNumber,
            startDate = request.startDate,
            endDate = request.endDate
        )
        // A failure from getTwStockDraw is returned as is; map only wraps a success's url.
        repository.getTwStockDraw(repoReq).map {
            Response(url = it.url)
        }
    }

    data class Request(
        val identityCard: String,
        val accessToken: String,
        val serialNumber: String,
        val startDate: Date,
        val endDate: Date,
    )

    /**
     * Callers receive the URL string alone.
     */
    data class Response(
        val url: String
    )
}
