/*
 * Wraps the AiSocialWeb backend calls as repository results. Each method moves to the IO
 * dispatcher from the injected DispatcherProvider, calls one backend method, and unwraps its
 * Result with getOrThrow. It then maps the response into a Repo model. Any exception thrown by the
 * call, the unwrap or the mapping is caught by runCatching and returned as a failed Result instead
 * of being thrown. Holdings suggestions need two calls in order: one to create a job and get its
 * id, then one to fetch suggestions by that id.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary

import com.privovio.backend2.aisocial.service.AiSocialWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStockInventorySummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStocksSummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalSummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request.RepoCreateHoldingsSuggestionsRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoGetHoldingsSuggestionsRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSummaryRes
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoGetHoldingsSuggestionsRes.Companion.toRepoResponse
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request.RepoCreateHoldingsSuggestionsRequest.Companion.toBackendRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSummaryRes.Companion.toRepoSummary

/**
 * Without an argument, dispatcherProvider is DefaultDispatcherProvider; passing another provider
 * changes which dispatcher every method runs its backend call on.
 */
class AiStockSummariesRepositoryImpl(
    private val aiSocialWeb: AiSocialWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AiStockSummariesRepository {

    override suspend fun getAiStockSummaries(
        type: Int,
        stockIds: List<String>
    ): Result<RepoAiStocksSummariesRes> = withContext(dispatcherProvider.io()) {
        // return@withContext makes the runCatching Result the value of withContext; the holdings
        // methods below reach the same result with the bare expression form.
        return@withContext kotlin.runCatching {
            val res = aiSocialWeb.getStocksPreferenceInfo(
                commKeys = stockIds,
                type = type
            ).getOrThrow()

            // A null stockId or summary becomes an empty string, so the entry is kept rather than
            // dropped, and entries stay in backend order.
            val list = res.map { body ->
                RepoAiStocksSummariesRes.RepoAiStockSummary(
                    stockId = body.stockId.orEmpty(),
                    summary = body.summary.orEmpty()
                )
            }

            RepoAiStocksSummariesRes(summaries = list)
        }
    }

    override suspend fun getAiInventoryStockSummaries(
        type: Int
    ): Result<RepoAiStockInventorySummariesRes> = withContext(dispatcherProvider.io()) {
        return@withContext kotlin.runCatching {
            val res = aiSocialWeb.getInventoryStockSummaries(
                type = type
            ).getOrThrow()

            // Uses the same null-to-empty mapping as getAiStockSummaries, but builds inventory
            // summary types for the single type-filtered call.
            val list = res.map { body ->
                RepoAiStockInventorySummariesRes.RepoInventoryStockSummary(
                    stockId = body.stockId.orEmpty(),
                    summary = body.summary.orEmpty()
                )
            }

            RepoAiStockInventorySummariesRes(summaries = list)
        }
    }

    override suspend fun getStockEventSignalSummaries(
        stockIds: List<String>
    ): Result<RepoStockEventSignalSummariesRes> = withContext(dispatcherProvider.io()) {
        return@withContext kotlin.runCatching {
            val res = aiSocialWeb.getStockEventSignalSummary(
                commKeys = stockIds
            ).getOrThrow()

            // valueOf throws IllegalArgumentException when signalType is null (mapped to "") or
            // names no RepoStockEventSignalType constant, which fails the whole call rather than
            // skipping one item; missing content and commKey become "", and missing isNew becomes
            // false.
            val list = res.map { body ->
                RepoStockEventSignalSummariesRes.Summary(
                    signalType = RepoStockEventSignalType.valueOf(body.signalType.orEmpty()),
                    content = body.content ?: "",
                    commKey = body.commKey ?: "",
                    isNew = body.isNew ?: false
                )
            }

            RepoStockEventSignalSummariesRes(items = list)
        }
    }

    override suspend fun getStockFluctuationSummary(
        stockId: String
    ): Result<RepoAiStockFluctuationSummaryRes> = withContext(dispatcherProvider.io()){
        return@withContext kotlin.runCatching {
            val res = aiSocialWeb.getStockFluctuationSummary(
                stockId = stockId
            ).getOrThrow()
            // toRepoSummary does the full conversion, so a failure inside it also ends up as a
            // failed Result.
            res.toRepoSummary()
        }
    }

    override suspend fun createHoldingsSuggestionsJobId(
        request: RepoCreateHoldingsSuggestionsRequest
    ): Result<String> = withContext(dispatcherProvider.io()) {
        kotlin.runCatching {
            val body = request.toBackendRequest()
            // The returned string is the job id; pass it to getHoldingsSuggestionsByJobId to fetch
            // the suggestions.
            aiSocialWeb.createHoldingsSuggestionsJobId(body).getOrThrow()
        }
    }

    override suspend fun getHoldingsSuggestionsByJobId(
        jobId: String
    ): Result<RepoGetHoldingsSuggestionsRes> = withContext(dispatcherProvider.io()) {
        kotlin.runCatching {
            // jobId is expected to be a value returned by createHoldingsSuggestionsJobId.
            val res = aiSocialWeb.getHoldingsSuggestionsByJobId(
                jobId = jobId
            ).getOrThrow()
            res.toRepoResponse()
        }
    }
}
