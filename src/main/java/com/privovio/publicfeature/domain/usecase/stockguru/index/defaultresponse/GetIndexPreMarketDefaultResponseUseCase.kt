/*
 * Builds the default pre-market reply text by first asking the trading-type use case which market
 * phase applies at the current Taiwan time, then handing off to one of four reply use cases. In
 * the liquidate-market phase the status reply is always used. In every other phase a random
 * response type chooses among status, leader stocks, capital flow and detail industry. All work
 * runs on the compute dispatcher, and any failure from a delegate comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.GetIndexGuruCommodityMarketTradingTypeUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.commoditymarkettime.data.IndexGuruCommodityMarketTradingType
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.capitalflow.GetIndexGuruDefaultCapitalFlowResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.data.DefaultResponseType
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.detailindustry.GetIndexGuruDefaultDetailIndustryResponseUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.leaderstocks.GetIndexGuruPreMarketDefaultLeaderStocksUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.status.GetIndexGuruPreMarketDefaultStatusResponseUseCase
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.withContext

/**
 * 依照時間來取得盤前預設要顯示的內容
 *
 * @property getIndexPreMarketDefaultStatusResponseUseCase [GetIndexGuruPreMarketDefaultStatusResponseUseCase]
 * @property getIndexPreMarketDefaultLeaderStocksUseCase [GetIndexGuruPreMarketDefaultLeaderStocksUseCase]
 * @property getIndexDefaultCapitalFlowResponseUseCase [GetIndexGuruDefaultCapitalFlowResponseUseCase]
 * @property getIndexDefaultDetailIndustryResponseUseCase [GetIndexGuruDefaultDetailIndustryResponseUseCase]
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetIndexPreMarketDefaultResponseUseCase(
    private val getIndexPreMarketDefaultStatusResponseUseCase: GetIndexGuruPreMarketDefaultStatusResponseUseCase,
    private val getIndexPreMarketDefaultLeaderStocksUseCase: GetIndexGuruPreMarketDefaultLeaderStocksUseCase,
    private val getIndexDefaultCapitalFlowResponseUseCase: GetIndexGuruDefaultCapitalFlowResponseUseCase,
    private val getIndexDefaultDetailIndustryResponseUseCase: GetIndexGuruDefaultDetailIndustryResponseUseCase,
    private val getIndexGuruCommodityMarketTradingTypeUseCase: GetIndexGuruCommodityMarketTradingTypeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * The dispatcher provider is a constructor parameter with a default, so another provider can
     * be passed in to control where this work runs.
     */
    suspend operator fun invoke(): Result<String> = withContext(dispatcherProvider.compute()) {
        // Because runCatching wraps the whole body, each getOrThrow below turns a delegate's
        // failed Result into this call's failure instead of letting it propagate.
        runCatching {
            // The phase is computed from taiwanTime when the call is made, so one instance can
            // take different branches on different calls. A failure here stops the call before any
            // reply use case runs.
            val marketTradingType = getIndexGuruCommodityMarketTradingTypeUseCase.invoke(
                currentTime = taiwanTime
            ).getOrThrow().commodityMarketTradingType
            // Only LiquidateMarket is matched explicitly. Every other trading type, whatever its
            // phase, goes to the random branch.
            when (marketTradingType) {
                IndexGuruCommodityMarketTradingType.PreMarketTime.LiquidateMarket -> getIndexPreMarketDefaultStatusResponseUseCase.invoke()
                    .getOrThrow().responseText

                else -> {
                    // The random type is read once per call, so two calls in the same phase may
                    // return different kinds of reply.
                    when (DefaultResponseType.randomResponseType) {
                        // The status use case is called with no arguments here, the same way as in
                        // the liquidation branch.
                        DefaultResponseType.IndexStatus -> getIndexPreMarketDefaultStatusResponseUseCase.invoke()
                            .getOrThrow().responseText

                        // Leader stocks, like status, takes no prefix flag.
                        DefaultResponseType.LeaderBoard -> getIndexPreMarketDefaultLeaderStocksUseCase.invoke()
                            .getOrThrow().responseText

                        // Capital flow and detail industry are both requested with isNeedPrefix set
                        // to false. Any random type other than these three falls through to detail
                        // industry.
                        DefaultResponseType.CapitalFlow -> getIndexDefaultCapitalFlowResponseUseCase.invoke(
                            isNeedPrefix = false
                        ).getOrThrow().responseText

                        else -> getIndexDefaultDetailIndustryResponseUseCase.invoke(
                            isNeedPrefix = false
                        ).getOrThrow().responseText
                    }
                }
            }
        }
    }
}
