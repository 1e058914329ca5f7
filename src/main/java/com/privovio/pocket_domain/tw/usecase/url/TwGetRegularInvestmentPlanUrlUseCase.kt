/*
 * Fetches the regular investment plan web page URL. The caller's Request fields are copied into a
 * repository request, and the repository is called inside the compute dispatcher. Its result is
 * narrowed to a Response that holds only the URL, and a failure comes back carrying the same
 * exception.
 */
package com.privovio.pocket_domain.tw.usecase.url

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.url.PocketWebViewUrlRepository
import com.privovio.pocket_domain.tw.repository.url.getregularinvestmentplan.TwRepoGetRegularInvestmentPlanReq
import java.util.Date
import kotlinx.coroutines.withContext

class TwGetRegularInvestmentPlanUrlUseCase(
    private val repository: PocketWebViewUrlRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 取得台股定期定額的網址
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // The dispatcher is a constructor parameter, so a provider other than
        // DefaultDispatcherProvider can be passed in, and compute() decides where this block runs.
        return withContext(dispatcher.compute()) {
            val req = TwRepoGetRegularInvestmentPlanReq(
                identityCard = request.identityCard,
                accessToken = request.accessToken,
                serialNumber = request.serialNumber,
                startDate = request.startDate,
                endDate = request.endDate
            )
            val res = repository.getTwRegularInvestmentPlan(req)
            // The fold's value is the value of withContext and so of invoke; any repository result
            // fields other than url are dropped.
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

    /**
     * Every field is non-null, and nothing here checks that startDate comes before endDate.
     */
    data class Request(
        val identityCard: String,
        val accessToken: String,
        val serialNumber: String,
        val startDate: Date,
        val endDate: Date
    )

    data class Response(
        val url: String
    )
}
