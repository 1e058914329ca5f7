/*
 * Fetches a listed and over-the-counter profit-and-loss list from the virtual trading web service
 * and maps it into repository types. It builds a query string from the request, then sends it on
 * the dispatcher's compute context. A chain of Result steps converts each web row field by field,
 * and the whole list is then wrapped in the response type. Any exception from the call, the lookup
 * or the conversion becomes a failed Result.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListReq
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider is injectable so the context the call runs on can be swapped.
 */
class TwTseOtcProfitAndLossListRemoteDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwTseOtcProfitAndLossListRemoteDataSource {

    override suspend fun getProfitAndLossList(request: TwGetProfitAndLossListReq): Result<TwGetProfitAndLossListRes> =
        withContext(dispatcherProvider.compute()) {
            // runCatching turns any thrown exception from building or sending the query into a
            // failure.
            runCatching {
                // The account id is inserted bare, while both times are wrapped in escaped quotes;
                // the braces list the row fields requested.
                val queryStatement = "{ tseOtcProfitAndLossList(accountId: ${request.accountId}, beginTime: \"${request.startTime}\", endTime: \"${request.endTime}\") { account bs commkey commName ordNo ordDateTime tk tradeName dealAvgPr dealQty bsAvgPr bsCost dealTotalCost incomeLoss ratio boardLostSize} }"
                // getOrThrow rethrows a failed web Result so that runCatching records it as this
                // Result's failure.
                virtualTradingWeb.getProfitAndLossList(query = queryStatement).getOrThrow()
            }.mapCatching { response ->
                response.content?.gainAndLossList
                    ?.map { web ->
                        TwGetProfitAndLossListRes.TwRepoTseOtcProfitAndLoss(
                            account = web.account,
                            boardLostSize = web.boardLostSize?.toLong(),
                            buySellType = web.bs?.let { TwGetProfitAndLossListRes.BuySellType.valueOf(it) },
                            commodityAveragePrice = web.bsAvgPr?.let { BigDecimal(it.toString()) },
                            bsCost = web.bsCost?.let { BigDecimal(it.toString()) },
                            commName = web.commName,
                            commkey = web.commkey,
                            dealAveragePrice = web.dealAvgPr?.let { BigDecimal(it.toString()) },
                            successDealVolume = web.dealQty,
                            dealTotalCost = web.dealTotalCost?.let { BigDecimal(it.toString()) },
                            incomeLoss = web.incomeLoss?.let { BigDecimal(it.toString()) },
                            ordDateTime = web.ordDateTime,
                            ordNo = web.ordNo,
                            ratio = web.ratio?.let { BigDecimal(it.toString()) },
                            transactionType = web.tk?.let { TwGetProfitAndLossListRes.TransactionType.valueOf(it) },
                            tradeName = web.tradeName
                        )
                    } ?: emptyList()
            }.mapCatching {
                // Only reached when every row converts. Decimal fields go through their string
                // form into BigDecimal, and an unknown bs or tk name makes valueOf throw. A null
                // content or list yields an empty list here.
                TwGetProfitAndLossListRes(
                    gainAndLossList = it
                )
            }
        }
}
