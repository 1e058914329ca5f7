/*
 * Builds a morning summary message for one index code by fetching three kinds of AI stock
 * information in parallel from the repository, taking one titled item from each, and joining the
 * texts it finds into a single pure text message. The work runs on the compute dispatcher inside
 * runCatching, so an exception thrown there comes back as a failed Result. A section whose fetch
 * fails or has no matching title is dropped, and the rest of the message is still built.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage.PureTextMessage
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage.PureTextMessage.PureText
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetIndexGuruDefaultMorningSummaryResponseUseCase(
  private val aiStockInformationRepository: AiStockInformationRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
  suspend operator fun invoke(): Result<Response> {
    return withContext(dispatcherProvider.compute()) {
      runCatching {
        // All three requests start together as children of this scope, so the total wait is about
        // that of the slowest one; every request uses the same code "TWA00".
        val statusResponseDeferred = async {
          aiStockInformationRepository.getData(
            RepoAiStockInformationRequest(
              AiStockType.MarketOverview.type,
              "TWA00"
            )
          )
        }
        val investmentStrategyDeferred = async {
          aiStockInformationRepository.getData(
            RepoAiStockInformationRequest(
              AiStockType.InvestmentStrategy.type,
              "TWA00"
            )
          )
        }
        val summaryDeferred = async {
          aiStockInformationRepository.getData(
            RepoAiStockInformationRequest(
              AiStockType.MorningReportSummary.type,
              "TWA00"
            )
          )
        }
        // getOrNull turns a failed repository Result into null, and find keeps only the first item
        // whose title matches exactly; either way a missing section becomes null here.
        val status =
          statusResponseDeferred.await().getOrNull()?.itemList?.find { it.title == STATUS_TITLE }?.content
        val investmentStrategy = investmentStrategyDeferred.await().getOrNull()?.itemList?.find {
          it.title == INVESTMENT_TITLE
        }?.content
        val summary =
          summaryDeferred.await().getOrNull()?.itemList?.find { it.title == SUMMARY_TITLE }?.content
        // Sections without content are left out of the message
        val pureTextList = buildList {
          // Entries keep a fixed order of status, then strategy, then summary; for example, if
          // only the summary is found, the list holds that one entry.
          if (status != null) {
            add(PureText(title = "【盤勢概況】", text = status))
          }
          if (investmentStrategy != null) {
            add(PureText(title = "【投資策略建議】", text = investmentStrategy))
          }
          if (summary != null) {
            add(PureText(title = "【小結】", text = summary))
          }
        }.toList()
        // If all three sections are missing, the call still succeeds, with an empty text list.
        Response(
          stockGuruMessage = PureTextMessage(
            responseTextList = pureTextList
          )
        )
      }
    }
  }

  /**
   * Item titles must equal these strings exactly, without the 【】 brackets that the displayed
   * titles add.
   */
  companion object {
    private const val STATUS_TITLE = "盤勢概況"
    private const val INVESTMENT_TITLE = "投資策略建議"
    private const val SUMMARY_TITLE = "小結"
  }

  /**
   * Holds StockGuruMessage.None when built without a message.
   */
  data class Response(
    val stockGuruMessage: StockGuruMessage = StockGuruMessage.None
  )
}
