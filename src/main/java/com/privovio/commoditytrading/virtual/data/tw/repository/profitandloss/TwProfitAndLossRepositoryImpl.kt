/*
 * Fetches a list of profit-and-loss rows for one account and time range, and turns it into the
 * domain form. getProfitAndLoss copies the account id and start and end times into a remote
 * request. It calls the remote data source on the compute dispatcher and converts each returned
 * row into a domain row. The two private mappers convert the buy/sell and transaction-type enums.
 * Any failure reaches the caller as a failed Result, not as a thrown exception.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss

import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.TwTseOtcProfitAndLossListRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListReq
import com.privovio.commoditytrading.virtual.data.tw.repository.profitandloss.tseotc.remote.getprofitandloss.data.TwGetProfitAndLossListRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.TwProfitAndLossRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.data.TwRepoTseOtcProfitAndLoss
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data.TwRepoGetProfitAndLossListReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data.TwRepoGetProfitAndLossListRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider can be swapped at construction; by default DefaultDispatcherProvider
 * supplies the context that getProfitAndLoss switches to.
 */
class TwProfitAndLossRepositoryImpl(
    private val remoteDataSource: TwTseOtcProfitAndLossListRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwProfitAndLossRepository {

    /**
     * 取得台股 累計損益(結算) 列表
     */
    override suspend fun getProfitAndLoss(request: TwRepoGetProfitAndLossListReq): Result<TwRepoGetProfitAndLossListRes> =
        withContext(dispatcherProvider.compute()) {
            // runCatching covers building the request, the remote call and the mapping, so an
            // exception from any of them becomes Result.failure.
            return@withContext runCatching {
                val req = TwGetProfitAndLossListReq(
                    accountId = request.accountId,
                    startTime = request.startTime,
                    endTime = request.endTime
                )
                // getOrThrow rethrows a remote failure, and runCatching then wraps that same
                // exception in a failed Result. On success, run makes the response the receiver,
                // so gainAndLossList refers to its list.
                remoteDataSource.getProfitAndLossList(req).getOrThrow().run {
                    TwRepoGetProfitAndLossListRes(
                        gainAndLossList = gainAndLossList.map {
                            // Every field is copied unchanged except buySellType and
                            // transactionType. A null in either of those stays null through ?.
                            // because the mappers take only non-null values. An empty remote list
                            // gives an empty domain list, not a failure.
                            TwRepoTseOtcProfitAndLoss(
                                account = it.account,
                                boardLostSize = it.boardLostSize,
                                buySellType = it.buySellType?.mapToResGetProfitAndLossListBuySellType(),
                                commodityAveragePrice = it.commodityAveragePrice,
                                bsCost = it.bsCost,
                                commName = it.commName,
                                commkey = it.commkey,
                                dealAveragePrice = it.dealAveragePrice,
                                successDealVolume = it.successDealVolume,
                                dealTotalCost = it.dealTotalCost,
                                incomeLoss = it.incomeLoss,
                                ordDateTime = it.ordDateTime,
                                ordNo = it.ordNo,
                                ratio = it.ratio,
                                transactionType = it.transactionType?.mapToResGetProfitAndLossListTransactionType(),
                                tradeName = it.tradeName
                            )
                        }
                    )
                }
            }
        }

    /**
     * The when has no else branch, so it compiles only while Buy and Sell cover every value of the
     * remote type.
     */
    private fun TwGetProfitAndLossListRes.BuySellType.mapToResGetProfitAndLossListBuySellType(): TwRepoTseOtcProfitAndLoss.BuySellType {
        return when (this) {
            TwGetProfitAndLossListRes.BuySellType.Buy -> {
                TwRepoTseOtcProfitAndLoss.BuySellType.Buy
            }
            TwGetProfitAndLossListRes.BuySellType.Sell -> {
                TwRepoTseOtcProfitAndLoss.BuySellType.Sell
            }
        }
    }

    /**
     * Each of the three remote transaction types maps to the domain constant of the same name.
     * With no else branch, a new remote constant must get its own branch here before this
     * compiles.
     */
    private fun TwGetProfitAndLossListRes.TransactionType.mapToResGetProfitAndLossListTransactionType(): TwRepoTseOtcProfitAndLoss.TransactionType {
        return when (this) {
            TwGetProfitAndLossListRes.TransactionType.MarginPurchase -> {
                TwRepoTseOtcProfitAndLoss.TransactionType.MarginPurchase
            }
            TwGetProfitAndLossListRes.TransactionType.Money -> {
                TwRepoTseOtcProfitAndLoss.TransactionType.Money
            }
            TwGetProfitAndLossListRes.TransactionType.ShortSale -> {
                TwRepoTseOtcProfitAndLoss.TransactionType.ShortSale
            }
        }
    }

}
