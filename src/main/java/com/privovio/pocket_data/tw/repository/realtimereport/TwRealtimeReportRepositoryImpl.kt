/*
 * Converts the two realtime report streams from the remote data source into the domain
 * repository's types. Each property wraps one source flow in a `map` that builds a domain object
 * field by field. Plain values are copied unchanged. Each enum-like field is matched case by case
 * to the domain enum of the same meaning, and any value not listed becomes null instead of
 * failing. The class keeps no state apart from the data source, and the mapping runs lazily for
 * each element as a collector receives it.
 */
package com.privovio.pocket_data.tw.repository.realtimereport

import com.privovio.pocket_data.tw.repository.realtimereport.remote.TwRealtimeReportRemoteDataSource
import com.privovio.pocket_data.tw.repository.realtimereport.remote.delegate.TwUpdatedDelegateRes
import com.privovio.pocket_data.tw.repository.realtimereport.remote.successdeal.TwUpdatedSuccessDealRes
import com.privovio.pocket_domain.tw.repository.realtimereport.TwRealtimeReportRepository
import com.privovio.pocket_domain.tw.repository.realtimereport.delegate.data.TwRepoRealtimeDelegateRes
import com.privovio.pocket_domain.tw.repository.realtimereport.successdeal.data.TwRepoRealtimeSuccessDealRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The data source is the only dependency, and neither property reads any other field.
 */
class TwRealtimeReportRepositoryImpl(
    private val remoteDataSource: TwRealtimeReportRemoteDataSource
) : TwRealtimeReportRepository {
    /**
     * This is a custom getter, not a stored flow, so each read calls getUpdatedDelegate() again
     * and wraps the result in a new map. Two readers therefore trigger two upstream calls. Errors
     * raised by the source flow pass straight through, because map adds no catch.
     */
    override val updatedDelegate: Flow<TwRepoRealtimeDelegateRes>
        get() = remoteDataSource.getUpdatedDelegate().map { res ->
            TwRepoRealtimeDelegateRes(
                branchId = res.branchId,
                account = res.account,
                commodityId = res.commodityId,
                originalOrderDate = res.originalOrderDate,
                originalOrderTime = res.originalOrderTime,
                reserveId = res.reserveId,
                delegatePrice = res.delegatePrice,
                originalDelegateVolume = res.originalDelegateVolume,
                hasDealVolume = res.hasDealVolume,
                hasCanceledVolume = res.hasCanceledVolume,
                volumeAfterChange = res.volumeAfterChange,
                delegateState = when(res.delegateState){
                    // Only InMarket and Reserve are carried over. Any other source value falls to
                    // the else branch and becomes null, including null itself if the source field
                    // allows it. Downstream code must treat a null delegateState as an
                    // unrecognised state, not an error.
                    TwUpdatedDelegateRes.DelegateState.InMarket -> TwRepoRealtimeDelegateRes.DelegateState.InMarket
                    TwUpdatedDelegateRes.DelegateState.Reserve -> TwRepoRealtimeDelegateRes.DelegateState.Reserve
                    else -> null
                },
                delegateId = res.delegateId,
                tradingMarket = when(res.tradingMarket){
                    // The three markets map one to one by name. A market added to the source enum
                    // but not listed here arrives as null.
                    TwUpdatedDelegateRes.TradingMarket.Emerging -> TwRepoRealtimeDelegateRes.TradingMarket.Emerging
                    TwUpdatedDelegateRes.TradingMarket.Otc -> TwRepoRealtimeDelegateRes.TradingMarket.Otc
                    TwUpdatedDelegateRes.TradingMarket.Tse -> TwRepoRealtimeDelegateRes.TradingMarket.Tse
                    else -> null
                },
                apCode = when(res.apCode){
                    // All six apCode cases map by identical name. A new source case needs a branch
                    // here, or it silently becomes null.
                    TwUpdatedDelegateRes.ApCode.EmergingBoardLot -> TwRepoRealtimeDelegateRes.ApCode.EmergingBoardLot
                    TwUpdatedDelegateRes.ApCode.EmergingOddLot -> TwRepoRealtimeDelegateRes.ApCode.EmergingOddLot
                    TwUpdatedDelegateRes.ApCode.AfterMarketBoardLot -> TwRepoRealtimeDelegateRes.ApCode.AfterMarketBoardLot
                    TwUpdatedDelegateRes.ApCode.AfterMarketOddLot -> TwRepoRealtimeDelegateRes.ApCode.AfterMarketOddLot
                    TwUpdatedDelegateRes.ApCode.InMarketBoardLot -> TwRepoRealtimeDelegateRes.ApCode.InMarketBoardLot
                    TwUpdatedDelegateRes.ApCode.InMarketOddLot -> TwRepoRealtimeDelegateRes.ApCode.InMarketOddLot
                    else -> null
                },
                priceType = when(res.priceType){
                    // The five price types are copied by name. For example, a LimitUp order stays
                    // LimitUp, and an unlisted kind yields a null priceType.
                    TwUpdatedDelegateRes.PriceType.Limit -> TwRepoRealtimeDelegateRes.PriceType.Limit
                    TwUpdatedDelegateRes.PriceType.LimitDown -> TwRepoRealtimeDelegateRes.PriceType.LimitDown
                    TwUpdatedDelegateRes.PriceType.LimitUp -> TwRepoRealtimeDelegateRes.PriceType.LimitUp
                    TwUpdatedDelegateRes.PriceType.Market -> TwRepoRealtimeDelegateRes.PriceType.Market
                    TwUpdatedDelegateRes.PriceType.Unchanged -> TwRepoRealtimeDelegateRes.PriceType.Unchanged
                    else -> null
                },
                buySellType = when(res.buySellType){
                    // Only Buy and Sell are recognised. Anything else gives a null buySellType.
                    TwUpdatedDelegateRes.BuySellType.Buy -> TwRepoRealtimeDelegateRes.BuySellType.Buy
                    TwUpdatedDelegateRes.BuySellType.Sell -> TwRepoRealtimeDelegateRes.BuySellType.Sell
                    else -> null
                },
                transactionType = when(res.transactionType){
                    // Six transaction types are mapped, and five of them keep their name.
                    TwUpdatedDelegateRes.TransactionType.MarginPurchase -> TwRepoRealtimeDelegateRes.TransactionType.MarginPurchase
                    TwUpdatedDelegateRes.TransactionType.AgentMarginPurchase -> TwRepoRealtimeDelegateRes.TransactionType.AgentMarginPurchase
                    TwUpdatedDelegateRes.TransactionType.ShortSale -> TwRepoRealtimeDelegateRes.TransactionType.ShortSale
                    TwUpdatedDelegateRes.TransactionType.AgentShortSale -> TwRepoRealtimeDelegateRes.TransactionType.AgentShortSale
                    TwUpdatedDelegateRes.TransactionType.MoneyStock -> TwRepoRealtimeDelegateRes.TransactionType.MoneyStock
                    // This is the only branch whose name changes: source MoneyStockDayTrade
                    // becomes domain DayTrade. A search for MoneyStockDayTrade on the domain side
                    // finds nothing. The success-deal mapping below repeats this rename, so both
                    // must change together.
                    TwUpdatedDelegateRes.TransactionType.MoneyStockDayTrade  -> TwRepoRealtimeDelegateRes.TransactionType.DayTrade
                    else -> null
                },
                canCancel = res.canCancel,
                subsistingType = when(res.subsistingType){
                    // Fok, Ioc and Rod are carried over by name. Any other subsisting type becomes
                    // null.
                    TwUpdatedDelegateRes.SubsistingType.Fok -> TwRepoRealtimeDelegateRes.SubsistingType.Fok
                    TwUpdatedDelegateRes.SubsistingType.Ioc -> TwRepoRealtimeDelegateRes.SubsistingType.Ioc
                    TwUpdatedDelegateRes.SubsistingType.Rod -> TwRepoRealtimeDelegateRes.SubsistingType.Rod
                    else -> null
                },
                delegateActionType = when(res.delegateActionType){
                    // The four action kinds (ChangePrice, ChangeVolume, Create, Delete) map by
                    // name, and unlisted actions give null.
                    TwUpdatedDelegateRes.DelegateActionType.ChangePrice -> TwRepoRealtimeDelegateRes.DelegateActionType.ChangePrice
                    TwUpdatedDelegateRes.DelegateActionType.ChangeVolume -> TwRepoRealtimeDelegateRes.DelegateActionType.ChangeVolume
                    TwUpdatedDelegateRes.DelegateActionType.Create -> TwRepoRealtimeDelegateRes.DelegateActionType.Create
                    TwUpdatedDelegateRes.DelegateActionType.Delete -> TwRepoRealtimeDelegateRes.DelegateActionType.Delete
                    else -> null
                },
                emergingTransactionType = when(res.emergingTransactionType){
                    // Balance and Tick are the only emerging transaction types recognised. Other
                    // values, for example on non-emerging orders if the source sends one, end up
                    // as null.
                    TwUpdatedDelegateRes.EmergingTransactionType.Balance -> TwRepoRealtimeDelegateRes.EmergingTransactionType.Balance
                    TwUpdatedDelegateRes.EmergingTransactionType.Tick -> TwRepoRealtimeDelegateRes.EmergingTransactionType.Tick
                    else -> null
                },
                isDeleteByTDCC = res.isDeleteByTDCC,
                volumeBeforeChange = res.volumeBeforeChange,
                originalDelegateSource = res.originalDelegateSource,
                statusCode = res.statusCode,
                statusMessage = res.statusMessage,
                commodityName = res.commodityName
            )
        }

    /**
     * This getter follows the same pattern as updatedDelegate. Each read calls
     * getUpdatedSuccessDeal() anew, and each element is converted as it is collected. The deal
     * record has fewer enum fields: it has no delegateState, priceType, delegateActionType or
     * emergingTransactionType. price, volume, dealTime and totalAmount are copied as received, and
     * totalAmount is not recomputed from price and volume.
     */
    override val updatedSuccessDeal: Flow<TwRepoRealtimeSuccessDealRes>
        get() = remoteDataSource.getUpdatedSuccessDeal().map { res ->
            TwRepoRealtimeSuccessDealRes(
                branchId = res.branchId,
                account = res.account,
                delegateId = res.delegateId,
                commodityId = res.commodityId,
                tradingMarket = when(res.tradingMarket){
                    // TwUpdatedSuccessDealRes has its own enums, separate from
                    // TwUpdatedDelegateRes. This when block therefore repeats the delegate market
                    // mapping, and a new market must be added in both places.
                    TwUpdatedSuccessDealRes.TradingMarket.Emerging -> TwRepoRealtimeSuccessDealRes.TradingMarket.Emerging
                    TwUpdatedSuccessDealRes.TradingMarket.Otc -> TwRepoRealtimeSuccessDealRes.TradingMarket.Otc
                    TwUpdatedSuccessDealRes.TradingMarket.Tse -> TwRepoRealtimeSuccessDealRes.TradingMarket.Tse
                    else -> null
                },
                apCode = when(res.apCode){
                    // The six apCode cases match the delegate mapping exactly. Unlisted codes give
                    // null here as well.
                    TwUpdatedSuccessDealRes.ApCode.EmergingBoardLot -> TwRepoRealtimeSuccessDealRes.ApCode.EmergingBoardLot
                    TwUpdatedSuccessDealRes.ApCode.EmergingOddLot -> TwRepoRealtimeSuccessDealRes.ApCode.EmergingOddLot
                    TwUpdatedSuccessDealRes.ApCode.AfterMarketBoardLot -> TwRepoRealtimeSuccessDealRes.ApCode.AfterMarketBoardLot
                    TwUpdatedSuccessDealRes.ApCode.AfterMarketOddLot -> TwRepoRealtimeSuccessDealRes.ApCode.AfterMarketOddLot
                    TwUpdatedSuccessDealRes.ApCode.InMarketBoardLot -> TwRepoRealtimeSuccessDealRes.ApCode.InMarketBoardLot
                    TwUpdatedSuccessDealRes.ApCode.InMarketOddLot -> TwRepoRealtimeSuccessDealRes.ApCode.InMarketOddLot
                    else -> null
                },
                buySellType = when(res.buySellType){
                    // Buy and Sell map directly, and any other side becomes null.
                    TwUpdatedSuccessDealRes.BuySellType.Buy -> TwRepoRealtimeSuccessDealRes.BuySellType.Buy
                    TwUpdatedSuccessDealRes.BuySellType.Sell -> TwRepoRealtimeSuccessDealRes.BuySellType.Sell
                    else -> null
                },
                price = res.price,
                volume = res.volume,
                dealTime = res.dealTime,
                totalAmount = res.totalAmount,
                transactionType = when(res.transactionType){
                    // These are the same six transaction types as in the delegate mapping, with
                    // the same null fallback for unlisted values.
                    TwUpdatedSuccessDealRes.TransactionType.MarginPurchase -> TwRepoRealtimeSuccessDealRes.TransactionType.MarginPurchase
                    TwUpdatedSuccessDealRes.TransactionType.AgentMarginPurchase -> TwRepoRealtimeSuccessDealRes.TransactionType.AgentMarginPurchase
                    TwUpdatedSuccessDealRes.TransactionType.ShortSale -> TwRepoRealtimeSuccessDealRes.TransactionType.ShortSale
                    TwUpdatedSuccessDealRes.TransactionType.AgentShortSale -> TwRepoRealtimeSuccessDealRes.TransactionType.AgentShortSale
                    TwUpdatedSuccessDealRes.TransactionType.MoneyStock -> TwRepoRealtimeSuccessDealRes.TransactionType.MoneyStock
                    // MoneyStockDayTrade is renamed to DayTrade here as well. This keeps deal and
                    // delegate records consistent for callers that compare the two streams.
                    TwUpdatedSuccessDealRes.TransactionType.MoneyStockDayTrade  -> TwRepoRealtimeSuccessDealRes.TransactionType.DayTrade
                    else -> null
                },
                subsistingType = when(res.subsistingType){
                    // Fok, Ioc and Rod map by name, and anything else gives a null subsistingType.
                    TwUpdatedSuccessDealRes.SubsistingType.Fok -> TwRepoRealtimeSuccessDealRes.SubsistingType.Fok
                    TwUpdatedSuccessDealRes.SubsistingType.Ioc -> TwRepoRealtimeSuccessDealRes.SubsistingType.Ioc
                    TwUpdatedSuccessDealRes.SubsistingType.Rod -> TwRepoRealtimeSuccessDealRes.SubsistingType.Rod
                    else -> null
                },
                originalDelegateSource = res.originalDelegateSource,
                commodityName = res.commodityName
            )
        }
}
