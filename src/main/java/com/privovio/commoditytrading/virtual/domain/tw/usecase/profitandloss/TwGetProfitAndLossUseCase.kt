/*
 * Fetches profit-and-loss records for one account and time range, then converts each repository
 * record into the domain TwProfitAndLoss model. The invoke operator switches to the compute
 * dispatcher, builds the repository request from the caller's Request, maps the returned list, and
 * wraps the work in runCatching so that failures come back as a failed Result instead of being
 * thrown. Two private mappers translate the repository's buy/sell and transaction-type enums into
 * their domain counterparts.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.profitandloss

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwProfitAndLoss
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.TwProfitAndLossRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.data.TwRepoTseOtcProfitAndLoss
import com.privovio.commoditytrading.virtual.domain.tw.repository.profitandloss.tseotc.getprofitandloss.data.TwRepoGetProfitAndLossListReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider, so callers that pass only the repository
 * get the shared provider.
 */
class TwGetProfitAndLossUseCase(
    private val profitAndLossRepository: TwProfitAndLossRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val accountId: Long,
        val startTime: String,
        val endTime: String
    )

    data class Response(
        val profitAndLossList: List<TwProfitAndLoss>
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            // The repository request copies the account id and both time strings unchanged, with
            // no parsing or validation.
            val listRequest = TwRepoGetProfitAndLossListReq(
                accountId = request.accountId,
                startTime = request.startTime,
                endTime = request.endTime
            )
            // getOrThrow rethrows a failed repository Result, which runCatching then captures, so
            // the failure reaches the caller as this use case's failed Result; an empty
            // gainAndLossList gives a Response with an empty list.
            profitAndLossRepository.getProfitAndLoss(listRequest).getOrThrow().gainAndLossList.map { data ->
                TwProfitAndLoss(
                    account = data.account,
                    boardLostSize = data.boardLostSize,
                    buySellType = data.buySellType?.run {
                        // Runs only for a non-null buySellType; a null value stays null in the
                        // domain model.
                        mapToResTwBuySellType(this)
                    },
                    commodityAveragePrice = data.commodityAveragePrice,
                    bsCost = data.bsCost,
                    commodityName = data.commName,
                    commodityId = data.commkey,
                    dealAveragePrice = data.dealAveragePrice,
                    successDealVolume = data.successDealVolume,
                    dealTotalCost = data.dealTotalCost,
                    incomeLoss = data.incomeLoss,
                    ordDateTime = data.ordDateTime,
                    ordNo = data.ordNo,
                    ratio = data.ratio,
                    transactionType = data.transactionType?.run { mapToResTwTransactionType(this) },
                    tradeName = data.tradeName
                )
            }.run { Response(this) }
        }
    }

    /**
     * The when has no else branch, so a new repository constant stops compilation here until it is
     * mapped.
     */
    private fun mapToResTwBuySellType(
        buySellType: TwRepoTseOtcProfitAndLoss.BuySellType
    ): TwBuySellType = when (buySellType) {
        TwRepoTseOtcProfitAndLoss.BuySellType.Buy -> TwBuySellType.Buy
        TwRepoTseOtcProfitAndLoss.BuySellType.Sell -> TwBuySellType.Sell
    }

    /**
     * This mapping is exhaustive in the same way, and it is used only for non-null transaction
     * types.
     */
    private fun mapToResTwTransactionType(
        transactionType: TwRepoTseOtcProfitAndLoss.TransactionType
    ): TwTransactionType = when (transactionType) {
        TwRepoTseOtcProfitAndLoss.TransactionType.MarginPurchase -> TwTransactionType.MarginPurchase
        TwRepoTseOtcProfitAndLoss.TransactionType.Money -> TwTransactionType.Money
        TwRepoTseOtcProfitAndLoss.TransactionType.ShortSale -> TwTransactionType.ShortSale
    }
}
