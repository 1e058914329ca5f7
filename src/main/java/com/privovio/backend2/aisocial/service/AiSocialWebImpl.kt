package com.privovio.backend2.aisocial.service

import com.privovio.backend2.aisocial.service.api.GetAiStockInformationOutputTimeResponseBody
import com.privovio.backend2.aisocial.service.api.GetAiStockInformationResponseBody
import com.privovio.backend2.aisocial.service.api.GetAiStockPreferenceInfoResponseBody
import com.privovio.backend2.aisocial.service.api.GetInventoryStockSummariesResponseBody
import com.privovio.backend2.aisocial.service.api.GetInvestmentNewsResponseBody
import com.privovio.backend2.aisocial.service.api.GetStockEventSignalSummaryResponseBody
import com.privovio.backend2.aisocial.service.api.ParseAiStockInformationUrlResponseBody
import com.privovio.backend2.aisocial.service.api.holdingsuggestion.CreateHoldingsSuggestionsRequestBody
import com.privovio.backend2.aisocial.service.api.holdingsuggestion.GetHoldingsSuggestionsResponse
import com.privovio.backend2.aisocial.service.api.holdingsuggestion.GetHoldingsSuggestionsResponseBody
import com.privovio.backend2.aisocial.service.api.stockfluctuation.GetStockFluctuationSummaryResponseBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.parseServerException
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection

internal class AiSocialWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AiSocialService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AiSocialWeb {

    override suspend fun getInvestmentNews(
        stockIds: List<String>,
        domain: String,
        url: String
    ): Result<List<GetInvestmentNewsResponseBody.InvestmentNews>> = withContext(dispatcher.io()) {
        // Every exception thrown inside, including from token lookup, is returned as
        // Result.failure instead of propagating to the caller.
        runCatching {
            // The token is read from the manager on every call, so each request carries whatever
            // token is current at that moment.
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getInvestmentNews(url, authorization, stockIds)
            val responseBody = response.checkResponseBody(gson)
            // A response without an investmentNews field gives an empty list rather than a
            // failure.
            responseBody.investmentNews ?: listOf()
        }
    }

    override suspend fun getAiStockInformationUrl(
        stockId: String,
        type: Int,
        domain: String,
        url: String
    ): Result<GetAiStockInformationResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getAiStockInformationUrl(
                url = url,
                authorization = authorization,
                type = type,
                stockId = stockId
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun getAiStockInformationOutputTime(
        stockId: String,
        type: Int,
        domain: String,
        url: String
    ): Result<GetAiStockInformationOutputTimeResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getAiStockInformationOutputTime(
                url = url,
                authorization = authorization,
                type = type,
                stockId = stockId
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun getAiStockInformationFromResponseUrl(
        url: String
    ): Result<ParseAiStockInformationUrlResponseBody> = withContext(dispatcher.io()){
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            // The full URL comes from the caller, often taken from an earlier response. No stockId
            // or type is added here.
            val response = service.getAiStockInformationFromResponseUrl(
                url = url,
                authorization = authorization,
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun getInventoryStockSummaries(
        type: Int,
        domain: String,
        url: String
    ): Result<List<GetInventoryStockSummariesResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getInventoryStockSummaries(
                url = url,
                authorization = authorization,
                type = type
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun getStocksPreferenceInfo(
        commKeys: List<String>,
        type: Int,
        domain: String,
        url: String
    ): Result<List<GetAiStockPreferenceInfoResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getStocksPreferenceInfo(
                url = url,
                authorization = authorization,
                type = type,
                commKeys = commKeys.joinToString(",")
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun getStockEventSignalSummary(
        commKeys: List<String>,
        domain: String,
        url: String
    ): Result<List<GetStockEventSignalSummaryResponseBody>> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getStockEventSignalSummary(
                url = url,
                authorization = authorization,
                commKeys = commKeys.joinToString(",")
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    override suspend fun createHoldingsSuggestionsJobId(
        request: CreateHoldingsSuggestionsRequestBody,
        domain: String,
        url: String
    ): Result<String> {
        // This follows the same pattern as the other calls. The returned String is the jobId that
        // getHoldingsSuggestionsByJobId takes later.
        return withContext(dispatcher.io()) {
            runCatching {
                val authorization = manager.getAccessToken().createAuthorizationBearer()
                val response = service.createHoldingsSuggestionsJobId(
                    url = url,
                    authorization = authorization,
                    body = request
                )
                val responseBody = response.checkResponseBody(gson)
                responseBody
            }
        }
    }

    /**
     * Retrieves holdings suggestions from the server and processes the response accordingly.
     *
     * This method requests the given URL and returns a sealed class
     * `GetHoldingsSuggestionsResponse` that represents the various states of the response.
     *
     * @param jobId A string representing the unique identifier for the job associated with the holdings suggestions.
     * @param domain A string indicating the domain of the request.
     * @param url The URL endpoint to which the request is made.
     * @return A Result containing:
     *  - `GetHoldingsSuggestionsResponse.Success(responseBody)` if the request is successful and holdings suggestions are returned.
     *  - `GetHoldingsSuggestionsResponse.Generating` if the request is accepted but the suggestions are not yet ready.
     *  - Throws an exception in case of a failure, which is wrapped in the Result as a failure.
     */
    override suspend fun getHoldingsSuggestionsByJobId(
        jobId: String,
        domain: String,
        url: String
    ): Result<GetHoldingsSuggestionsResponse> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getHoldingsSuggestionsByJobId(
                url = url,
                authorization = authorization
            )

            // Status codes drive the result here instead of checkResponseBody because 202 is not a
            // failure for this job. 200 yields the parsed suggestions, 202 yields Generating so
            // the caller can ask again with the same jobId, 400 throws the server's parsed error,
            // and any other code throws HttpException.
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> GetHoldingsSuggestionsResponse.Success(
                    response.body()
                        ?.string()
                        ?.let {
                            // A missing body fails with EmptyBodyException. So does an empty
                            // string, because Gson returns null for empty input and the elvis
                            // below catches it.
                            gson.fromJson<GetHoldingsSuggestionsResponseBody>(
                                it,
                                GetHoldingsSuggestionsResponseBody::class.java
                            )
                        }
                        ?: throw EmptyBodyException()
                )
                HttpURLConnection.HTTP_ACCEPTED -> GetHoldingsSuggestionsResponse.Generating
                HttpURLConnection.HTTP_BAD_REQUEST -> throw (response.parseServerException(gson))
                else -> throw HttpException(response)
            }
        }
    }

    override suspend fun getStockFluctuationSummary(
        stockId: String,
        domain: String,
        url: String
    ): Result<GetStockFluctuationSummaryResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.getAccessToken().createAuthorizationBearer()
            val response = service.getStockFluctuationSummary(
                url = url,
                authorization = authorization,
                stockId = stockId
            )
            val responseBody = response.checkResponseBody(gson)
            responseBody
        }
    }

    /**
     * Handles the response from the holdings suggestions API.
     *
     * This inline function processes the HTTP response and returns the appropriate data type based on the result.
     *
     * @param response The HTTP response containing the holdings suggestions data.
     * @param gson The Gson instance used for deserializing the response body.
     * @param onGenerating Function that returns a result when the data is still being generated.
     * @param onSuccess Function that processes the successfully fetched data.
     * @return A result of type `R` based on the response status.
     * @throws EmptyBodyException if the response body is empty.
     * @throws HttpException for any unexpected HTTP response status.
     * Throws the parsed server error if the server indicates a bad request.
     */
    private inline fun <reified T, R> handleHoldingsSuggestionsResponse(
        response: Response<ResponseBody>,
        gson: Gson,
        onGenerating: () -> R,
        onSuccess: (responseBody: T) -> R
    ): R {
        // This maps status codes the same way as getHoldingsSuggestionsByJobId but leaves the
        // result type to the caller through onGenerating and onSuccess. T must be reified so that
        // T::class.java can be given to Gson, which is why the function is inline.
        return when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                // A null body, or JSON that Gson turns into null, becomes EmptyBodyException and
                // never reaches onSuccess.
                response.body()?.string()?.let { json ->
                    onSuccess(gson.fromJson(json, T::class.java))
                } ?: throw EmptyBodyException()
            }
            HttpURLConnection.HTTP_ACCEPTED -> onGenerating()
            // Only 400 is decoded into the server's own error. Other non-2xx codes, and also 2xx
            // codes other than 200 and 202, become a plain HttpException.
            HttpURLConnection.HTTP_BAD_REQUEST -> throw response.parseServerException(gson)
            else -> throw HttpException(response)
        }
    }
}
