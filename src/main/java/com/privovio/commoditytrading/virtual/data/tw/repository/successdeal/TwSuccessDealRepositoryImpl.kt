/*
 * Adapts the Taiwan TSE/OTC success-deal remote data source to the domain repository interface,
 * translating domain requests into remote request objects and remote responses back into domain
 * orders. Each of the two public calls switches to the dispatcher returned by
 * dispatcherProvider.compute(), builds the remote request, unwraps the remote Result, and maps
 * every field. Enum fields are converted by small private when-mappers, one set per endpoint,
 * because each remote response declares its own nested enum types. Any exception thrown along the
 * way, including a failed remote Result, comes back to the caller as a failed Result instead of
 * propagating.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal

import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.TwTseOtcSuccessDealRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data.TwGetTseOtcAllSuccessDealRes
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data.TwGetTseOtcSuccessDealByIdRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.TwSuccessDealRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.data.TwRepoTseOtcSuccessDealOrder
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data.TwRepoGetTseOtcAllSuccessDealReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getall.data.TwRepoGetTseOtcAllSuccessDealRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data.TwRepoGetTseOtcSuccessDealByIdReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.successdeal.tseotc.getbyid.data.TwRepoGetTseOtcSuccessDealByIdRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers only need to pass the
 * remote source, and a different provider can be injected to control threading.
 */
internal class TwSuccessDealRepositoryImpl(
    private val remoteDataSource: TwTseOtcSuccessDealRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwSuccessDealRepository {

    /**
     * Fetches all success deals for an account in a time window and transaction-type filter,
     * returning them as domain orders in the same order the remote list gives them.
     */
    override suspend fun getTseOtcAllSuccessDeal(request: TwRepoGetTseOtcAllSuccessDealReq)
    : Result<TwRepoGetTseOtcAllSuccessDealRes> = withContext(dispatcherProvider.compute()) {
        // runCatching wraps the whole build, call and map sequence, so a mapping exception and a
        // remote failure both end up as Result.failure.
        runCatching {
            val req = TwGetTseOtcAllSuccessDealReq(
                accountId = request.accountId,
                startTime = request.startTime,
                endTime = request.endTime,
                transactionType = mapToReqGetTseOtcAllSuccessDealTransactionType(request.transactionType)
            )
            // getOrThrow rethrows the remote failure's exception, which the surrounding
            // runCatching turns back into a failed Result; on success it yields the remote
            // response body.
            val apiRes = remoteDataSource.getAllSuccessDeal(
                request = req
            ).getOrThrow()
            // An empty remote list maps to an empty domain list, which is still a successful
            // result.
            val orderList = apiRes.successDealList.map {
                // Plain fields are copied one to one, while the three nullable enum fields are
                // converted only when present; a null buySellType, marketUnit or transactionType
                // stays null rather than being mapped.
                TwRepoTseOtcSuccessDealOrder(
                    accountId = it.accountId,
                    actualCost = it.actualCost,
                    buySellType = it.buySellType?.let { buySellType ->
                        mapToResGetTseOtcAllSuccessDealBuySellType(buySellType)
                    },
                    commodityId = it.commodityId,
                    debitAndCreditCost = it.debitAndCreditCost,
                    commodityAveragePrice = it.commodityAveragePrice,
                    delegateId = it.delegateId,
                    handingFee = it.handingFee,
                    marketUnit = it.marketUnit?.let { marketUnit ->
                        mapToResGetTseOtcAllSuccessDealMarketUnit(marketUnit)
                    },
                    remainVolume = it.remainVolume,
                    shortSaleFee = it.shortSaleFee,
                    successDealPrice = it.successDealPrice,
                    successDealSerialNumber = it.successDealSerialNumber,
                    successDealTime = it.successDealTime,
                    tradingNo = it.tradingNo,
                    transactionTax = it.transactionTax,
                    transactionType = it.transactionType?.let { transactionType ->
                        mapToResGetTseOtcAllSuccessDealTransactionType(transactionType)
                    },
                    successDealVolume = it.successDealVolume
                )
            }
            // The response carries only the mapped list and adds no count or paging data.
            TwRepoGetTseOtcAllSuccessDealRes(
                successDealList = orderList
            )
        }
    }

    /**
     * Maps the get-all response's transaction type to the shared domain order enum; the when has
     * no else branch, so adding a constant to the remote enum stops compilation until a branch is
     * added here.
     */
    private fun mapToResGetTseOtcAllSuccessDealTransactionType(transactionType: TwGetTseOtcAllSuccessDealRes.TransactionType): TwRepoTseOtcSuccessDealOrder.TransactionType {
        return when (transactionType) {
            TwGetTseOtcAllSuccessDealRes.TransactionType.MarginPurchase -> TwRepoTseOtcSuccessDealOrder.TransactionType.MarginPurchase
            TwGetTseOtcAllSuccessDealRes.TransactionType.Money -> TwRepoTseOtcSuccessDealOrder.TransactionType.Money
            TwGetTseOtcAllSuccessDealRes.TransactionType.ShortSale -> TwRepoTseOtcSuccessDealOrder.TransactionType.ShortSale
        }
    }

    /**
     * The remote market-unit enum has a single case here, so every non-null market unit becomes
     * BoardLot.
     */
    private fun mapToResGetTseOtcAllSuccessDealMarketUnit(marketUnit: TwGetTseOtcAllSuccessDealRes.MarketUnit): TwRepoTseOtcSuccessDealOrder.MarketUnit {
        return when (marketUnit) {
            TwGetTseOtcAllSuccessDealRes.MarketUnit.BoardLot -> TwRepoTseOtcSuccessDealOrder.MarketUnit.BoardLot
        }
    }

    /**
     * Converts the get-all response's buy/sell flag one to one, with Buy and Sell kept unchanged.
     */
    private fun mapToResGetTseOtcAllSuccessDealBuySellType(buySellType: TwGetTseOtcAllSuccessDealRes.BuySellType): TwRepoTseOtcSuccessDealOrder.BuySellType {
        return when (buySellType) {
            TwGetTseOtcAllSuccessDealRes.BuySellType.Buy -> TwRepoTseOtcSuccessDealOrder.BuySellType.Buy
            TwGetTseOtcAllSuccessDealRes.BuySellType.Sell -> TwRepoTseOtcSuccessDealOrder.BuySellType.Sell
        }
    }

    /**
     * Direction is reversed from the other mappers: domain request to remote request, and the All
     * filter is passed through as its own remote value rather than being expanded into the three
     * specific types.
     */
    private fun mapToReqGetTseOtcAllSuccessDealTransactionType(transactionType: TwRepoGetTseOtcAllSuccessDealReq.TransactionType): TwGetTseOtcAllSuccessDealReq.TransactionType {
        return when (transactionType) {
            TwRepoGetTseOtcAllSuccessDealReq.TransactionType.All -> TwGetTseOtcAllSuccessDealReq.TransactionType.All
            TwRepoGetTseOtcAllSuccessDealReq.TransactionType.MarginPurchase -> TwGetTseOtcAllSuccessDealReq.TransactionType.MarginPurchase
            TwRepoGetTseOtcAllSuccessDealReq.TransactionType.Money -> TwGetTseOtcAllSuccessDealReq.TransactionType.Money
            TwRepoGetTseOtcAllSuccessDealReq.TransactionType.ShortSale -> TwGetTseOtcAllSuccessDealReq.TransactionType.ShortSale
        }
    }

    /**
     * Fetches a single success deal identified by account id and delegate id and maps it into the
     * same domain order type that the get-all call uses.
     */
    override suspend fun getTseOtcSuccessDealById(request: TwRepoGetTseOtcSuccessDealByIdReq)
    : Result<TwRepoGetTseOtcSuccessDealByIdRes> {
        // Same dispatcher switch and runCatching wrapping as the get-all call, so exceptions are
        // reported the same way.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val req = TwGetTseOtcSuccessDealByIdReq(
                    accountId = request.accountId,
                    delegateId = request.delegateId
                )
                val apiRes = remoteDataSource.getSuccessDealById(
                    request = req
                ).getOrThrow()
                // The remote order may be null, for example when no deal matches the id.
                val order = apiRes.successDealOrder
                // A null remote order gives a successful response whose successDealOrder is null,
                // not a failure, so callers must check the field as well as the Result.
                TwRepoGetTseOtcSuccessDealByIdRes(
                    successDealOrder = order?.let { data ->
                        TwRepoTseOtcSuccessDealOrder(
                            accountId = data.accountId,
                            actualCost = data.actualCost,
                            buySellType = data.buySellType?.let { buySellType ->
                                mapToResGetTseOtcSuccessDealByIdBuySellType(buySellType)
                            },
                            commodityId = data.commodityId,
                            debitAndCreditCost = data.debitAndCreditCost,
                            commodityAveragePrice = data.commodityAveragePrice,
                            delegateId = data.delegateId,
                            handingFee = data.handingFee,
                            marketUnit = data.marketUnit?.let { marketUnit ->
                                mapToResGetTseOtcSuccessDealByIdMarketUnit(marketUnit)
                            },
                            remainVolume = data.remainVolume,
                            shortSaleFee = data.shortSaleFee,
                            successDealPrice = data.successDealPrice,
                            successDealSerialNumber = data.successDealSerialNumber,
                            successDealTime = data.successDealTime,
                            tradingNo = data.tradingNo,
                            transactionTax = data.transactionTax,
                            transactionType = data.transactionType?.let { transactionType ->
                                mapToResGetTseOtcSuccessDealByIdTransactionType(transactionType)
                            },
                            successDealVolume = data.successDealVolume
                        )
                    }
                )
            }
        }
    }

    /**
     * Mirrors the get-all transaction-type mapper but takes the by-id response's own enum type, so
     * the two mappers have to be kept in step when constants change.
     */
    private fun mapToResGetTseOtcSuccessDealByIdTransactionType(transactionType: TwGetTseOtcSuccessDealByIdRes.TransactionType): TwRepoTseOtcSuccessDealOrder.TransactionType {
        return when (transactionType) {
            TwGetTseOtcSuccessDealByIdRes.TransactionType.MarginPurchase -> TwRepoTseOtcSuccessDealOrder.TransactionType.MarginPurchase
            TwGetTseOtcSuccessDealByIdRes.TransactionType.Money -> TwRepoTseOtcSuccessDealOrder.TransactionType.Money
            TwGetTseOtcSuccessDealByIdRes.TransactionType.ShortSale -> TwRepoTseOtcSuccessDealOrder.TransactionType.ShortSale
        }
    }

    /**
     * By-id counterpart of the market-unit mapper; every non-null value becomes BoardLot.
     */
    private fun mapToResGetTseOtcSuccessDealByIdMarketUnit(marketUnit: TwGetTseOtcSuccessDealByIdRes.MarketUnit): TwRepoTseOtcSuccessDealOrder.MarketUnit {
        return when (marketUnit) {
            TwGetTseOtcSuccessDealByIdRes.MarketUnit.BoardLot -> TwRepoTseOtcSuccessDealOrder.MarketUnit.BoardLot
        }
    }

    /**
     * By-id counterpart of the buy/sell mapper, taking TwGetTseOtcSuccessDealByIdRes.BuySellType
     * and mapping Buy and Sell directly.
     */
    private fun mapToResGetTseOtcSuccessDealByIdBuySellType(buySellType: TwGetTseOtcSuccessDealByIdRes.BuySellType): TwRepoTseOtcSuccessDealOrder.BuySellType {
        return when (buySellType) {
            TwGetTseOtcSuccessDealByIdRes.BuySellType.Buy -> TwRepoTseOtcSuccessDealOrder.BuySellType.Buy
            TwGetTseOtcSuccessDealByIdRes.BuySellType.Sell -> TwRepoTseOtcSuccessDealOrder.BuySellType.Sell
        }
    }
}
