/*
 * Serves the domain inventory repository by passing each call to the remote data source and
 * translating the types in both directions. Each method builds a remote request from the domain
 * request, suspends on the remote call, then maps the returned rows into domain rows. Enum values
 * are matched by hand between the two type families, and any unmatched value becomes null. Both
 * methods return a Result: a remote failure is passed through as is, and an exception thrown while
 * mapping becomes a failure. The injected data source is the only state, and no call depends on
 * another having run first.
 */
package com.privovio.pocket_data.tw.repository.inventory

import com.privovio.pocket_data.tw.repository.inventory.remote.TwInventoryRemoteDataSource
import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailReq
import com.privovio.pocket_data.tw.repository.inventory.remote.detail.data.TwGetInventoryDetailRes
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryReq
import com.privovio.pocket_data.tw.repository.inventory.remote.realtime.data.TwGetRealtimeInventoryRes
import com.privovio.pocket_domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailReq
import com.privovio.pocket_domain.tw.repository.inventory.detail.data.TwRepoGetInventoryDetailRes
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryReq
import com.privovio.pocket_domain.tw.repository.inventory.realtime.data.TwRepoGetRealtimeInventoryRes

/**
 * Holds no cache or mutable fields, so any number of coroutines can call both methods at once, as
 * far as this class is concerned.
 */
class TwInventoryRepositoryImpl(
    private val remoteDataSource: TwInventoryRemoteDataSource
) : TwInventoryRepository {
    /**
     * Fetches live holdings for one branch and account, optionally filtered by commodity, and
     * returns them as domain inventory rows together with the account totals.
     */
    override suspend fun getRealtimeInventory(request: TwRepoGetRealtimeInventoryReq): Result<TwRepoGetRealtimeInventoryRes> {
        // Domain and remote names differ for two cases: Money becomes MoneyStock and DayTrade
        // becomes MoneyStockDayTrade, while the other three keep their names. Any domain value not
        // listed here maps to null, so the remote request is sent with a null transaction type.
        val twTransactionType: TwGetRealtimeInventoryReq.TransactionType? = when (request.transactionType) {
            TwRepoGetRealtimeInventoryReq.TransactionType.Money -> TwGetRealtimeInventoryReq.TransactionType.MoneyStock
            TwRepoGetRealtimeInventoryReq.TransactionType.CreditDayTrade -> TwGetRealtimeInventoryReq.TransactionType.CreditDayTrade
            TwRepoGetRealtimeInventoryReq.TransactionType.DayTrade -> TwGetRealtimeInventoryReq.TransactionType.MoneyStockDayTrade
            TwRepoGetRealtimeInventoryReq.TransactionType.ShortSale -> TwGetRealtimeInventoryReq.TransactionType.ShortSale
            TwRepoGetRealtimeInventoryReq.TransactionType.MarginPurchase -> TwGetRealtimeInventoryReq.TransactionType.MarginPurchase
            else -> null
        }
        // The data type is always RealtimeInventory here; the caller cannot choose it.
        // forceRefresh is copied straight from the domain request, so the decision to bypass any
        // remote-side caching stays with the caller.
        val remoteRequest = TwGetRealtimeInventoryReq(
            branchId = request.branchId,
            account = request.account,
            transactionType = twTransactionType,
            commodityId = request.commodityId,
            dataType = TwGetRealtimeInventoryReq.DataType.RealtimeInventory,
            forceRefresh = request.forceRefresh
        )
        // Suspends until the remote call finishes; its outcome arrives as a Result rather than as
        // a thrown exception.
        val response = remoteDataSource.getRealtimeInventory(
            request = remoteRequest,
        )
        // The mapping sits inside try so that a throw while converting rows is returned as
        // Result.failure and does not escape to the caller.
        return if (response.isSuccess) {
            try {
                // Cannot throw at this point because isSuccess was checked first; it only unwraps
                // the value.
                val apiResult = response.getOrThrow()
                // Each remote row produces one domain row in the same order, so an empty remote
                // list yields an empty domain list, not a failure.
                val inventoryList = apiResult.inventories.map { inventory ->
                    val transactionType = when (inventory.transactionType) {
                        // The reverse mapping is wider than the request mapping: it also accepts
                        // the two agent types, AgentMarginPurchase and AgentShortSale, which a
                        // request never sends. For example, a remote row typed MoneyStockDayTrade
                        // comes back as DayTrade. Unlisted values become null, and the row is
                        // still kept.
                        TwGetRealtimeInventoryRes.TransactionType.MoneyStock -> TwRepoGetRealtimeInventoryRes.TransactionType.Money
                        TwGetRealtimeInventoryRes.TransactionType.MoneyStockDayTrade -> TwRepoGetRealtimeInventoryRes.TransactionType.DayTrade
                        TwGetRealtimeInventoryRes.TransactionType.CreditDayTrade -> TwRepoGetRealtimeInventoryRes.TransactionType.CreditDayTrade
                        TwGetRealtimeInventoryRes.TransactionType.MarginPurchase -> TwRepoGetRealtimeInventoryRes.TransactionType.MarginPurchase
                        TwGetRealtimeInventoryRes.TransactionType.ShortSale -> TwRepoGetRealtimeInventoryRes.TransactionType.ShortSale
                        TwGetRealtimeInventoryRes.TransactionType.AgentMarginPurchase -> TwRepoGetRealtimeInventoryRes.TransactionType.AgentMarginPurchase
                        TwGetRealtimeInventoryRes.TransactionType.AgentShortSale -> TwRepoGetRealtimeInventoryRes.TransactionType.AgentShortSale
                        else -> null
                    }

                    // Only three markets are recognised. Any other value leaves tradingMarket null
                    // on the domain row, and the row is not dropped.
                    val tradeMarket = when (inventory.tradingMarket) {
                        TwGetRealtimeInventoryRes.TradingMarket.Tse -> TwRepoGetRealtimeInventoryRes.TradingMarket.Tse
                        TwGetRealtimeInventoryRes.TradingMarket.Otc -> TwRepoGetRealtimeInventoryRes.TradingMarket.Otc
                        TwGetRealtimeInventoryRes.TradingMarket.Emerging -> TwRepoGetRealtimeInventoryRes.TradingMarket.Emerging
                        else -> null
                    }

                    // Apart from the two converted enums, every field is copied unchanged. No
                    // amount, volume, price or ratio is recalculated or rounded here.
                    TwRepoGetRealtimeInventoryRes.Inventory(
                        commodityId = inventory.commodityId,
                        commodityName = inventory.commodityName,
                        transactionType = transactionType,
                        tradingMarket = tradeMarket,
                        yesterdayInventoryVolume = inventory.yesterdayInventoryVolume,
                        realtimeInventoryVolume = inventory.realtimeInventoryVolume,
                        currentStockDayTradeVolume = inventory.currentStockDayTradeVolume,
                        realtimeInventoryGainLoss = inventory.realtimeInventoryGainLoss,
                        cost = inventory.cost,
                        marketValue = inventory.marketValue,
                        ror = inventory.ror,
                        todayDelegateBuyVolume = inventory.todayDelegateBuyVolume,
                        todayDelegateSellVolume = inventory.todayDelegateSellVolume,
                        todaySuccessDealBuyVolume = inventory.todaySuccessDealBuyVolume,
                        todaySuccessDealSellVolume = inventory.todaySuccessDealSellVolume,
                        successDealAveragePrice = inventory.successDealAveragePrice,
                        referenceMarketPrice = inventory.referenceMarketPrice,
                        breakEvenPrice = inventory.breakEvenPrice,
                        fee = inventory.fee,
                        tax = inventory.tax,
                        unknownCostVolume = inventory.unknownCostVolume,
                        estimateFee = inventory.estimateFee,
                        estimateTax = inventory.estimateTax,
                        borrowVolume = inventory.borrowVolume,
                        lendVolume = inventory.lendVolume,
                        marginForMarginPurchase = inventory.marginForMarginPurchase,
                        marginPurchaseAmount = inventory.marginPurchaseAmount,
                        marginPurchaseEstimateInterest = inventory.marginPurchaseEstimateInterest,
                        shortSaleMargin = inventory.shortSaleMargin,
                        shortSaleCollateral = inventory.shortSaleCollateral,
                        shortSaleEstimateInterest = inventory.shortSaleEstimateInterest,
                        realtimeMaintenanceRatio = inventory.realtimeMaintenanceRatio,
                        priceAmount = inventory.priceAmount,
                    )
                }
                // The totals come from the API result as given. They are not summed from
                // inventoryList, so they can differ from the rows if the remote reports them
                // differently.
                Result.success(
                    TwRepoGetRealtimeInventoryRes(
                        branchId = apiResult.branchId,
                        account = apiResult.account,
                        customerName = apiResult.customerName,
                        totalRealtimeGainLoss = apiResult.totalRealtimeGainLoss,
                        totalMarketPriceValue = apiResult.totalMarketPriceValue,
                        totalCost = apiResult.totalCost,
                        inventories = inventoryList
                    )
                )
            } catch (exception: Throwable) {
                // Catches any Throwable raised while mapping and returns it as the failure cause.
                Result.failure(exception)
            }
        } else {
            // For a failed Result, exceptionOrNull returns the stored exception, so the non-null
            // assertion holds and the original remote error reaches the caller.
            Result.failure(response.exceptionOrNull()!!)
        }
    }

    /**
     * Fetches the per-commodity breakdown of holdings for one branch and account. The breakdown
     * covers cash, margin, short and odd-lot volumes and today's order and fill volumes.
     */
    override suspend fun getInventoryDetail(request: TwRepoGetInventoryDetailReq): Result<TwRepoGetInventoryDetailRes> {
        // Unlike the realtime request, this one carries no transaction type, data type or refresh
        // flag, only the three identifiers.
        val remoteRequest = TwGetInventoryDetailReq(
            branchId = request.branchId,
            account = request.account,
            commodityId = request.commodityId,
        )
        // Suspends on the remote detail call. Its failure is handled by the else branch below.
        val response = remoteDataSource.getInventoryDetail(request = remoteRequest)
        return if (response.isSuccess) {
            try {
                val apiResult = response.getOrThrow()
                // Maps each remote detail to one domain detail and keeps the order. tradingMarket
                // is the only field that needs conversion.
                val detailList = apiResult.details.map { details ->
                    val tradingMarket = when (details.tradingMarket) {
                        // Same three-market mapping as in the realtime path, but against the
                        // detail types. Unrecognised markets become null.
                        TwGetInventoryDetailRes.TradingMarket.Tse -> TwRepoGetInventoryDetailRes.TradingMarket.Tse
                        TwGetInventoryDetailRes.TradingMarket.Otc -> TwRepoGetInventoryDetailRes.TradingMarket.Otc
                        TwGetInventoryDetailRes.TradingMarket.Emerging -> TwRepoGetInventoryDetailRes.TradingMarket.Emerging
                        else -> null
                    }
                    // All volume fields and commodityTradingUnit are copied as is. The board-lot
                    // and odd-lot split made by the remote is kept and not merged.
                    TwRepoGetInventoryDetailRes.Detail(
                        commodityId = details.commodityId,
                        moneyStockVolume = details.moneyStockVolume,
                        marginPurchaseVolume = details.marginPurchaseVolume,
                        shortSellVolume = details.shortSellVolume,
                        tradingMarket = tradingMarket,
                        moneyStockBoardLotVolume = details.moneyStockBoardLotVolume,
                        moneyStockOddLotVolume = details.moneyStockOddLotVolume,
                        commodityTradingUnit = details.commodityTradingUnit,
                        realtimeTDCCBoardLotMoneyStockVolume = details.realtimeTDCCBoardLotMoneyStockVolume,
                        realtimeTDCCOddLotMoneyStockVolume = details.realtimeTDCCOddLotMoneyStockVolume,
                        realtimeMarginPurchaseVolume = details.realtimeMarginPurchaseVolume,
                        realtimeShortSaleVolume = details.realtimeShortSaleVolume,
                        todayTDCCDelegateBuyMoneyStockBoardLotVolume = details.todayTDCCDelegateBuyMoneyStockBoardLotVolume,
                        todayTDCCDelegateBuyMoneyStockOddLotVolume = details.todayTDCCDelegateBuyMoneyStockOddLotVolume,
                        todayDelegateBuyMarginPurchaseVolume = details.todayDelegateBuyMarginPurchaseVolume,
                        todayDelegateBuyShortSaleVolume = details.todayDelegateBuyShortSaleVolume,
                        todayTDCCDelegateSellMoneyStockBoardLotVolume = details.todayTDCCDelegateSellMoneyStockBoardLotVolume,
                        todayTDCCDelegateSellMoneyStockOddLotVolume = details.todayTDCCDelegateSellMoneyStockOddLotVolume,
                        todayDelegateSellMarginPurchaseVolume = details.todayDelegateSellMarginPurchaseVolume,
                        todayDelegateSellShortSaleVolume = details.todayDelegateSellShortSaleVolume,
                        todayTDCCSuccessDealBuyMoneyStockBoardLotVolume = details.todayTDCCSuccessDealBuyMoneyStockBoardLotVolume,
                        todayTDCCSuccessDealBuyMoneyStockOddLotVolume = details.todayTDCCSuccessDealBuyMoneyStockOddLotVolume,
                        todaySuccessDealBuyMarginPurchaseVolume = details.todaySuccessDealBuyMarginPurchaseVolume,
                        todaySuccessDealBuyShortSaleVolume = details.todaySuccessDealBuyShortSaleVolume,
                        todayTDCCSuccessDealSellMoneyStockBoardLotVolume = details.todayTDCCSuccessDealSellMoneyStockBoardLotVolume,
                        todayTDCCSuccessDealSellMoneyStockOddLotVolume = details.todayTDCCSuccessDealSellMoneyStockOddLotVolume,
                        todaySuccessDealSellMarginPurchaseVolume = details.todaySuccessDealSellMarginPurchaseVolume,
                        todaySuccessDealSellShortSaleVolume = details.todaySuccessDealSellShortSaleVolume,
                    )
                }
                // The domain response wraps only the list. No branch, account or total fields are
                // carried over from the API result.
                Result.success(
                    TwRepoGetInventoryDetailRes(
                        details = detailList
                    )
                )
            } catch (exception: Throwable) {
                // Any exception thrown while mapping details becomes the failure value instead of
                // propagating.
                Result.failure(exception)
            }
        } else {
            // Returns the remote error itself, so callers see the same exception that the data
            // source reported.
            Result.failure(response.exceptionOrNull()!!)
        }
    }

}
