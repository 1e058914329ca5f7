/*
 * Fetches the chip-analysis and technical-analysis items for one fixed stock id in parallel and
 * turns them into a single pure-text guru message. The two repository calls run as concurrent
 * async jobs on the compute dispatcher. Each result is searched for an item whose title matches a
 * constant, and each match's content becomes one titled text entry. A failed fetch or a missing
 * item only drops its entry, so the message holds zero, one or two entries.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.morninginfo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetIndexGuruChipTechnicalAnalysisResponseUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * getData already returns a Result, which getOrNull unwraps below; runCatching wraps anything
     * else thrown while building the response.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val chipAsync = async {
                aiStockInformationRepository.getData(
                    param = RepoAiStockInformationRequest(
                        type = AiStockType.ChipAnalysis.type,
                        stockId = "TWA00"
                    )
                )
            }

            // Both jobs start before either is awaited, so the two requests overlap instead of
            // running one after the other.
            val technicalAsync = async {
                aiStockInformationRepository.getData(
                    param = RepoAiStockInformationRequest(
                        type = AiStockType.TechnicalAnalysis.type,
                        stockId = "TWA00"
                    )
                )
            }

            val chip = chipAsync.await().getOrNull()
            // find keeps the first item whose title matches; a failed fetch, a null item list or
            // no match leaves chipData null.
            val chipData = chip?.itemList?.find {
                it.title == CHIP_ANALYSIS_TITLE
            }

            val technical = technicalAsync.await().getOrNull()
            val technicalData = technical?.itemList?.find {
                it.title == TECHNICAL_ANALYSIS_TITLE
            }

            // Entries keep a fixed order, chip first and technical second, and an entry whose
            // content is null is skipped.
            val message = buildList {
                chipData?.content?.let {
                    add(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "【籌碼面分析】",
                            text = it
                        )
                    )
                }

                technicalData?.content?.let {
                    add(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "【技術面觀察】",
                            text = it
                        )
                    )
                }
            }

            // When neither entry exists, this wraps an empty PureTextMessage rather than the None
            // default.
            Response(
                StockGuruMessage.PureTextMessage(message)
            )
        }
    }

    companion object {
        private const val CHIP_ANALYSIS_TITLE = "籌碼面分析"
        private const val TECHNICAL_ANALYSIS_TITLE = "技術面觀察"
    }

    data class Response(
        val stockGuruMessage: StockGuruMessage = StockGuruMessage.None
    )
}
