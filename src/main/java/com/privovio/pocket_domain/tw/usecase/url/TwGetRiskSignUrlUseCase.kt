/*
 * Builds a risk-sign repository request from the caller's fields, asks the web-view URL repository
 * for the page, and returns only its URL. The whole call runs inside the dispatcher's compute
 * context. The repository's Result is mapped, so a failure is handed back unchanged and only a
 * success is reshaped.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketWebUrlSourceType
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.common.repository.url.getrisksign.RepoGetRiskSignReq
import java.util.Date
import kotlinx.coroutines.withContext

/**
 * Tw 取得 RiskSign webView 頁面 http url
 *
 * @property repository [PocketWebViewUrlRepository]
 * @property dispatcher [DispatcherProvider]
 * */
class TwGetRiskSignUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * withContext keeps the suspend repository call on dispatcher.compute();
     * DefaultDispatcherProvider applies unless another provider is injected.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        // sourceType is always Tw here; serialNumber and both dates are
        // passed unchanged.
        val repoReq = RepoGetRiskSignReq(
            identityCard = request.identityCard,
            accessToken = request.accessToken,
            serialNumber = request.serialNumber,
            startDate = request.startDate,
            endDate = request.endDate,
            sourceType = PocketWebUrlSourceType.Tw
        )
        // map runs only on success; a failed Result passes through without throwing.
        repository.getRiskSign(repoReq).map {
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
     * Only url is kept; any other data in the repository result is dropped.
     */
    data class Response(
        val url: String
    )
}
