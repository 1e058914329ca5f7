/*
 * Builds a fallback chat reply for an index by choosing one of four default-response use cases and
 * wrapping its text in a single-entry pure-text message. The class holds the four use cases plus a
 * dispatcher provider. invoke is the only entry point. It runs on the compute dispatcher and
 * reports any failure of the chosen use case through the returned Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.data.StockGuruMessage
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow.GetIndexGuruDefaultCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.data.DefaultResponseType
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruOthersDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruOthersDefaultStatusResponseUseCase
import kotlinx.coroutines.withContext

class GetIndexOthersDefaultResponseUseCase constructor(
    private val getIndexOthersDefaultStatusResponseUseCase: GetIndexGuruOthersDefaultStatusResponseUseCase,
    private val getIndexOthersDefaultLeaderStocksUseCase: GetIndexGuruOthersDefaultLeaderStocksUseCase,
    private val getIndexDefaultCapitalFlowResponseUseCase: GetIndexGuruDefaultCapitalFlowResponseUseCase,
    private val getIndexDefaultDetailIndustryResponseUseCase: GetIndexGuruDefaultDetailIndustryResponseUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<StockGuruMessage> {
        // The selection, the use case call and the message building all run on the compute
        // dispatcher, and the caller resumes on its own context afterwards.
        return withContext(dispatcherProvider.compute()) {
            // Each branch calls getOrThrow, so a failed Result from the chosen use case is
            // rethrown here and then wrapped again as a failed Result. runCatching also catches
            // CancellationException.
            runCatching {
                // randomResponseType is read once per call and decides which use case runs. Only
                // that use case is invoked.
                val defaultResponse = when (DefaultResponseType.randomResponseType) {
                    DefaultResponseType.IndexStatus -> {
                        getIndexOthersDefaultStatusResponseUseCase().getOrThrow().responseText
                    }

                    DefaultResponseType.LeaderBoard -> {
                        getIndexOthersDefaultLeaderStocksUseCase().getOrThrow().responseText
                    }

                    // The capital-flow and detail-industry use cases are asked for a prefix with
                    // isNeedPrefix = true. The status and leader-stock use cases take no
                    // arguments.
                    DefaultResponseType.CapitalFlow -> {
                        getIndexDefaultCapitalFlowResponseUseCase(isNeedPrefix = true).getOrThrow().responseText
                    }

                    else -> {
                        // Any DefaultResponseType value not matched above ends up here, not just
                        // the detail-industry one.
                        getIndexDefaultDetailIndustryResponseUseCase(isNeedPrefix = true).getOrThrow().responseText
                    }
                }
                // The chosen reply goes into text, as the only entry of responseTextList.
                StockGuruMessage.PureTextMessage(
                    responseTextList = listOf(
                        StockGuruMessage.PureTextMessage.PureText(
                            title = "",
                            text = defaultResponse
                        )
                    )
                )
            }
        }
    }
}
