package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStockInventorySummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoAiStocksSummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalSummariesRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.request.RepoCreateHoldingsSuggestionsRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoGetHoldingsSuggestionsRes
import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.stockfluctuation.RepoAiStockFluctuationSummaryRes

/**
 * Ai股改版 摘要
 */
interface AiStockSummariesRepository {

    /**
     * 取得單一股票摘要
     *
     * @param stockId 股票代碼
     */
    suspend fun getStockFluctuationSummary(stockId: String): Result<RepoAiStockFluctuationSummaryRes>

    /**
     * 取得多檔股票摘要
     *
     * @param type [AiStockType.type]
     * @param stockIds 股票代碼
     */
    suspend fun getAiStockSummaries(
        type: Int,
        stockIds: List<String>
    ): Result<RepoAiStocksSummariesRes>

    /**
     * 取得庫存股票摘要
     *
     * @param type [AiStockType.type]
     */
    suspend fun getAiInventoryStockSummaries(
        type: Int
    ): Result<RepoAiStockInventorySummariesRes>

    /**
     * 取得股票事件重大訊號摘要
     *
     * @param stockIds 股票代碼
     */
    suspend fun getStockEventSignalSummaries(
        stockIds: List<String>
    ): Result<RepoStockEventSignalSummariesRes>

    /**
     * 取得投資建議
     *
     * @param jobId 取得jobId [createHoldingsSuggestionsJobId]
     */
    suspend fun getHoldingsSuggestionsByJobId(jobId: String): Result<RepoGetHoldingsSuggestionsRes>

    /**
     * 投資建議create  jobId
     *
     * @param request 建立投資建議請求
     */
    suspend fun createHoldingsSuggestionsJobId(request: RepoCreateHoldingsSuggestionsRequest): Result<String>

}
