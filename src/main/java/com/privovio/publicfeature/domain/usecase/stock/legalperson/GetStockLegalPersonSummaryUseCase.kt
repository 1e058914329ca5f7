/*
 * Fetches one stock's legal-person chip summary from the AI stock information repository and
 * reshapes its item list into a Response. invoke moves to the compute dispatcher and requests data
 * by stock id. Inside mapCatching, it fills each field from the first item whose title matches a
 * fixed label. A repository failure passes through unchanged, and a missing label leaves its field
 * null.
 */
package com.privovio.publicfeature.domain.usecase.stock.legalperson

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.stock.data.StockSummaryLongShortStatus
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers need to pass only the
 * repository.
 */
class GetStockLegalPersonSummaryUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val stockId: String
    )

    /**
     * @param foreignInvestorContent 外資摘要
     * @param investmentTrustContent 投信摘要
     * @param foreignAndOtherInvestorsContent 三大法人摘要
     */
    data class Response(
        val title: String?,
        val foreignInvestorContent: String?,
        val investmentTrustContent: String?,
        val foreignAndOtherInvestorsContent: String?,
        val longShortStatus: StockSummaryLongShortStatus?,
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        val repoResult = aiStockInformationRepository.getData(
            RepoAiStockInformationRequest(
                type = AiStockType.LegalPersonChipSummary.type,
                stockId = request.stockId
            )
        )
        /**
         * mapCatching turns any exception thrown while mapping into a failed Result, so it does
         * not escape from invoke.
         */
        return@withContext repoResult.mapCatching {
            val list = it.itemList

            // Each lookup uses firstOrNull, so when several items share a title, the earliest one
            // in itemList wins.
            val title = list.firstOrNull { item ->
                item.title == LEGAL_PERSON_SUMMARY_TITLE
            }
            val foreignInvestorSummary = list.firstOrNull { item ->
                item.title == FOREIGN_INVESTOR_SUMMARY_CONTENT
            }
            val investmentTrustSummary = list.firstOrNull { item ->
                item.title == INVESTMENT_TRUST_SUMMARY_CONTENT
            }
            val foreignAndOtherInvestorsSummary = list.firstOrNull { item ->
                item.title == FOREIGN_AND_OTHER_INVESTORS_SUMMARY_CONTENT
            }
            // valueOf needs the item content to match a StockSummaryLongShortStatus constant name
            // exactly. Any other text throws, and that fails the whole Response rather than just
            // leaving the status null.
            val longShortStatus = list.firstOrNull { item ->
                item.title == "多空判斷"
            }?.let { item ->
                StockSummaryLongShortStatus.valueOf(item.content)
            }
            // Only each matched item's content is kept; titles serve only as lookup keys.
            Response(
                title = title?.content,
                foreignInvestorContent = foreignInvestorSummary?.content,
                investmentTrustContent = investmentTrustSummary?.content,
                foreignAndOtherInvestorsContent = foreignAndOtherInvestorsSummary?.content,
                longShortStatus = longShortStatus,
            )
        }
    }

    companion object {
        /**
         * These labels must equal the item titles exactly as the repository returns them.
         */
        private const val LEGAL_PERSON_SUMMARY_TITLE = "法人籌碼標題"
        private const val FOREIGN_INVESTOR_SUMMARY_CONTENT = "外資摘要"
        private const val INVESTMENT_TRUST_SUMMARY_CONTENT = "投信摘要"
        private const val FOREIGN_AND_OTHER_INVESTORS_SUMMARY_CONTENT = "三大法人摘要"
    }
}
