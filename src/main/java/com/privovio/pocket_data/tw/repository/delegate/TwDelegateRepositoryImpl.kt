/*
 * Translates trading-order operations between the domain layer's request and response types and
 * the remote data source's own types. Each of the five suspend operations takes the same path: it
 * copies the domain request field by field into a remote request, awaits the remote call, and
 * converts a successful result back into a domain response inside mapCatching. Request enums are
 * converted with exhaustive when expressions that have no fallback. Response enums fall back to
 * null, or to false, for any value not listed. The only shared state is the injected remote data
 * source, so no order of calls is required.
 */
package com.privovio.pocket_data.tw.repository.delegate

import com.privovio.pocket_data.tw.repository.delegate.remote.TwDelegateRemoteDataSource
import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changeprice.data.TwChangeDelegatePriceRes
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeReq
import com.privovio.pocket_data.tw.repository.delegate.remote.changevolume.data.TwChangeDelegateVolumeRes
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.create.data.TwCreateDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.delete.data.TwDeleteDelegateRes
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateReq
import com.privovio.pocket_data.tw.repository.delegate.remote.today.data.TwGetTodayDelegateRes
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceReq
import com.privovio.pocket_domain.tw.repository.delegate.changeprice.data.TwRepoChangeDelegatePriceRes
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeReq
import com.privovio.pocket_domain.tw.repository.delegate.changevolume.data.TwRepoChangeDelegateVolumeRes
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateRes
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.delete.data.TwRepoDeleteDelegateRes
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.today.data.TwRepoGetTodayDelegateRes

/**
 * The remote data source is the only field, and the class keeps no cache or per-call state. Calls
 * made from different coroutines therefore share nothing here beyond that data source. Because the
 * class is internal, it is reachable only inside this module, and other modules use it through the
 * domain repository interface.
 */
internal class TwDelegateRepositoryImpl(
    private val remoteDataSource: TwDelegateRemoteDataSource
) : TwDelegateRepository {
    /**
     * The request is converted before the remote call and outside mapCatching, so anything thrown
     * there reaches the caller directly. A failed remote Result passes through unchanged and the
     * mapping lambda does not run. An exception thrown while building the domain response is
     * caught by mapCatching and returned as a failed Result.
     */
    override suspend fun createDelegate(request: TwRepoCreateDelegateReq): Result<TwRepoCreateDelegateRes> {
        // Inside run the domain request is the receiver. Each bare name on the right of a named
        // argument, such as branchId or price, reads the domain request's property, while the name
        // on the left is the remote request's parameter. Renaming a property on either side must
        // be matched here.
        return remoteDataSource.createDelegate(request.run {
            // Identity, account and commodity fields, price and volume are copied exactly as the
            // caller set them, with no validation or conversion in this layer.
            TwCreateDelegateReq(
                branchId = branchId,
                account = account,
                identityCard = identityCard,
                sellerNo = sellerNo,
                commodityId = commodityId,
                priceType = when (priceType) {
                    // This when has no else branch, so as an expression it must cover every domain
                    // constant. Adding a constant to the domain enum stops this file compiling
                    // until a matching remote constant is mapped. For example, Market is sent as
                    // the remote Market, and no value is dropped or defaulted.
                    TwRepoCreateDelegateReq.PriceType.Limit -> TwCreateDelegateReq.PriceType.Limit
                    TwRepoCreateDelegateReq.PriceType.LimitDown -> TwCreateDelegateReq.PriceType.LimitDown
                    TwRepoCreateDelegateReq.PriceType.LimitUp -> TwCreateDelegateReq.PriceType.LimitUp
                    TwRepoCreateDelegateReq.PriceType.Market -> TwCreateDelegateReq.PriceType.Market
                    TwRepoCreateDelegateReq.PriceType.Unchanged -> TwCreateDelegateReq.PriceType.Unchanged
                },
                buySellType = when (buySellType) {
                    // Buy and Sell are the only two cases, and each keeps its name, so Sell in the
                    // domain request is sent as Sell.
                    TwRepoCreateDelegateReq.BuySellType.Buy -> TwCreateDelegateReq.BuySellType.Buy
                    TwRepoCreateDelegateReq.BuySellType.Sell -> TwCreateDelegateReq.BuySellType.Sell
                },
                apCode = when (apCode) {
                    // All six codes map one to one by name. The delete, price-change and
                    // volume-change mappings cover the same six codes, so a new code has to be
                    // added to all four.
                    TwRepoCreateDelegateReq.ApCode.InMarketBoardLot -> TwCreateDelegateReq.ApCode.InMarketBoardLot
                    TwRepoCreateDelegateReq.ApCode.AfterMarketBoardLot -> TwCreateDelegateReq.ApCode.AfterMarketBoardLot
                    TwRepoCreateDelegateReq.ApCode.InMarketOddLot -> TwCreateDelegateReq.ApCode.InMarketOddLot
                    TwRepoCreateDelegateReq.ApCode.AfterMarketOddLot -> TwCreateDelegateReq.ApCode.AfterMarketOddLot
                    TwRepoCreateDelegateReq.ApCode.EmergingBoardLot -> TwCreateDelegateReq.ApCode.EmergingBoardLot
                    TwRepoCreateDelegateReq.ApCode.EmergingOddLot -> TwCreateDelegateReq.ApCode.EmergingOddLot
                },
                subsistingType = when (subsistingType) {
                    // The three subsisting types Fok, Ioc and Rod map one to one. The same three
                    // appear in every request mapping and in the today-order response.
                    TwRepoCreateDelegateReq.SubsistingType.Fok -> TwCreateDelegateReq.SubsistingType.Fok
                    TwRepoCreateDelegateReq.SubsistingType.Ioc -> TwCreateDelegateReq.SubsistingType.Ioc
                    TwRepoCreateDelegateReq.SubsistingType.Rod -> TwCreateDelegateReq.SubsistingType.Rod
                },
                transactionType = when (transactionType) {
                    // Six transaction types are mapped by name. The request side uses Money, while
                    // the today-order response uses MoneyStock and MoneyStockDayTrade, so the
                    // names differ between the send and read paths.
                    TwRepoCreateDelegateReq.TransactionType.DayTrade -> TwCreateDelegateReq.TransactionType.DayTrade
                    TwRepoCreateDelegateReq.TransactionType.AgentMarginPurchase -> TwCreateDelegateReq.TransactionType.AgentMarginPurchase
                    TwRepoCreateDelegateReq.TransactionType.AgentShortSale -> TwCreateDelegateReq.TransactionType.AgentShortSale
                    TwRepoCreateDelegateReq.TransactionType.MarginPurchase -> TwCreateDelegateReq.TransactionType.MarginPurchase
                    TwRepoCreateDelegateReq.TransactionType.Money -> TwCreateDelegateReq.TransactionType.Money
                    TwRepoCreateDelegateReq.TransactionType.ShortSale -> TwCreateDelegateReq.TransactionType.ShortSale
                },
                price = price,
                volume = volume
            )
        }).mapCatching { createDelegateRes ->
            TwRepoCreateDelegateRes(
                delegateState = when (createDelegateRes.delegateState) {
                    // Only InMarket and Reserve are recognised, and any other remote state becomes
                    // null rather than a failure, so callers must handle a null state even on
                    // success. delegateId is copied in every case. For example, remote Reserve
                    // with some id gives domain Reserve with that same id, and an unlisted state
                    // gives a null state with the id still copied.
                    TwCreateDelegateRes.DelegateState.InMarket -> TwRepoCreateDelegateRes.DelegateState.InMarket
                    TwCreateDelegateRes.DelegateState.Reserve -> TwRepoCreateDelegateRes.DelegateState.Reserve
                    else -> null
                },
                delegateId = createDelegateRes.delegateId
            )
        }
    }

    /**
     * Same shape as createDelegate, written as an expression body. The existing order is
     * identified by delegateId and validTradingDay, and the request carries no price or volume. A
     * failed remote Result is returned as is, and a success is reduced to a state and an id, as in
     * creation.
     */
    override suspend fun deleteDelegate(request: TwRepoDeleteDelegateReq): Result<TwRepoDeleteDelegateRes> =
        remoteDataSource.deleteDelegate(request.run {
            // Every enum field here is converted by name with no fallback, so each receives a
            // concrete remote constant.
            TwDeleteDelegateReq(
                branchId = branchId,
                account = account,
                identityCard = identityCard,
                sellerNo = sellerNo,
                commodityId = commodityId,
                delegateId = delegateId,
                validTradingDay = validTradingDay,
                apCode = when (apCode) {
                    // The same six codes as creation, in the same order. A new domain code without
                    // a matching branch is a compile error here, not a runtime null.
                    TwRepoDeleteDelegateReq.ApCode.InMarketBoardLot -> TwDeleteDelegateReq.ApCode.InMarketBoardLot
                    TwRepoDeleteDelegateReq.ApCode.AfterMarketBoardLot -> TwDeleteDelegateReq.ApCode.AfterMarketBoardLot
                    TwRepoDeleteDelegateReq.ApCode.InMarketOddLot -> TwDeleteDelegateReq.ApCode.InMarketOddLot
                    TwRepoDeleteDelegateReq.ApCode.AfterMarketOddLot -> TwDeleteDelegateReq.ApCode.AfterMarketOddLot
                    TwRepoDeleteDelegateReq.ApCode.EmergingBoardLot -> TwDeleteDelegateReq.ApCode.EmergingBoardLot
                    TwRepoDeleteDelegateReq.ApCode.EmergingOddLot -> TwDeleteDelegateReq.ApCode.EmergingOddLot
                },
                buySellType = when (buySellType) {
                    // Only Buy and Sell exist, and they map by name.
                    TwRepoDeleteDelegateReq.BuySellType.Buy -> TwDeleteDelegateReq.BuySellType.Buy
                    TwRepoDeleteDelegateReq.BuySellType.Sell -> TwDeleteDelegateReq.BuySellType.Sell
                },
                transactionType = when (transactionType) {
                    // The same six transaction types as creation, listed in a different order. The
                    // order of branches does not change the result, because each branch matches
                    // exactly one constant.
                    TwRepoDeleteDelegateReq.TransactionType.DayTrade -> TwDeleteDelegateReq.TransactionType.DayTrade
                    TwRepoDeleteDelegateReq.TransactionType.MarginPurchase -> TwDeleteDelegateReq.TransactionType.MarginPurchase
                    TwRepoDeleteDelegateReq.TransactionType.Money -> TwDeleteDelegateReq.TransactionType.Money
                    TwRepoDeleteDelegateReq.TransactionType.ShortSale -> TwDeleteDelegateReq.TransactionType.ShortSale
                    TwRepoDeleteDelegateReq.TransactionType.AgentMarginPurchase -> TwDeleteDelegateReq.TransactionType.AgentMarginPurchase
                    TwRepoDeleteDelegateReq.TransactionType.AgentShortSale -> TwDeleteDelegateReq.TransactionType.AgentShortSale
                },
                priceType = when (priceType) {
                    // The five price types map by name, identical to the creation mapping.
                    TwRepoDeleteDelegateReq.PriceType.Limit -> TwDeleteDelegateReq.PriceType.Limit
                    TwRepoDeleteDelegateReq.PriceType.LimitDown -> TwDeleteDelegateReq.PriceType.LimitDown
                    TwRepoDeleteDelegateReq.PriceType.LimitUp -> TwDeleteDelegateReq.PriceType.LimitUp
                    TwRepoDeleteDelegateReq.PriceType.Market -> TwDeleteDelegateReq.PriceType.Market
                    TwRepoDeleteDelegateReq.PriceType.Unchanged -> TwDeleteDelegateReq.PriceType.Unchanged
                },
                subsistingType = when (subsistingType) {
                    // Fok, Ioc and Rod map by name. The trailing comma after this argument is
                    // allowed in Kotlin and has no effect.
                    TwRepoDeleteDelegateReq.SubsistingType.Fok -> TwDeleteDelegateReq.SubsistingType.Fok
                    TwRepoDeleteDelegateReq.SubsistingType.Ioc -> TwDeleteDelegateReq.SubsistingType.Ioc
                    TwRepoDeleteDelegateReq.SubsistingType.Rod -> TwDeleteDelegateReq.SubsistingType.Rod
                },
            )
        }).mapCatching { deleteDelegateRes ->
            TwRepoDeleteDelegateRes(
                delegateState = when (deleteDelegateRes.delegateState) {
                    // As in creation, a state other than InMarket or Reserve becomes null, while
                    // delegateId is still copied from the remote response.
                    TwDeleteDelegateRes.DelegateState.InMarket -> TwRepoDeleteDelegateRes.DelegateState.InMarket
                    TwDeleteDelegateRes.DelegateState.Reserve -> TwRepoDeleteDelegateRes.DelegateState.Reserve
                    else -> null
                },
                delegateId = deleteDelegateRes.delegateId
            )
        }

    /**
     * Sends a new price for an existing order identified by delegateId and validTradingDay. The
     * only changed value forwarded is price; this request has no volume parameter. Result handling
     * matches the other operations: a remote failure passes through, and an exception during
     * mapping becomes a failure.
     */
    override suspend fun changeDelegatePrice(request: TwRepoChangeDelegatePriceReq): Result<TwRepoChangeDelegatePriceRes> =
        remoteDataSource.changeDelegatePrice(request.run {
            // Named arguments let this call list fields in any order. If two right-hand values
            // share a type, swapping them, such as delegateId and validTradingDay, would still
            // compile and would send the wrong data without any error.
            TwChangeDelegatePriceReq(
                branchId = branchId,
                account = account,
                identityCard = identityCard,
                sellerNo = sellerNo,
                commodityId = commodityId,
                buySellType = when (buySellType) {
                    // Buy and Sell map by name.
                    TwRepoChangeDelegatePriceReq.BuySellType.Buy -> TwChangeDelegatePriceReq.BuySellType.Buy
                    TwRepoChangeDelegatePriceReq.BuySellType.Sell -> TwChangeDelegatePriceReq.BuySellType.Sell
                },
                apCode = when (apCode) {
                    // The same six codes as creation, listed here in alphabetical order. The
                    // mapping is still one to one.
                    TwRepoChangeDelegatePriceReq.ApCode.AfterMarketBoardLot -> TwChangeDelegatePriceReq.ApCode.AfterMarketBoardLot
                    TwRepoChangeDelegatePriceReq.ApCode.AfterMarketOddLot -> TwChangeDelegatePriceReq.ApCode.AfterMarketOddLot
                    TwRepoChangeDelegatePriceReq.ApCode.EmergingBoardLot -> TwChangeDelegatePriceReq.ApCode.EmergingBoardLot
                    TwRepoChangeDelegatePriceReq.ApCode.EmergingOddLot -> TwChangeDelegatePriceReq.ApCode.EmergingOddLot
                    TwRepoChangeDelegatePriceReq.ApCode.InMarketBoardLot -> TwChangeDelegatePriceReq.ApCode.InMarketBoardLot
                    TwRepoChangeDelegatePriceReq.ApCode.InMarketOddLot -> TwChangeDelegatePriceReq.ApCode.InMarketOddLot
                },
                priceType = when (priceType) {
                    // The five price types map one to one. The caller's price is sent with
                    // whichever type is chosen, including Market, with no check in this layer.
                    TwRepoChangeDelegatePriceReq.PriceType.Limit -> TwChangeDelegatePriceReq.PriceType.Limit
                    TwRepoChangeDelegatePriceReq.PriceType.LimitDown -> TwChangeDelegatePriceReq.PriceType.LimitDown
                    TwRepoChangeDelegatePriceReq.PriceType.LimitUp -> TwChangeDelegatePriceReq.PriceType.LimitUp
                    TwRepoChangeDelegatePriceReq.PriceType.Market -> TwChangeDelegatePriceReq.PriceType.Market
                    TwRepoChangeDelegatePriceReq.PriceType.Unchanged -> TwChangeDelegatePriceReq.PriceType.Unchanged
                },
                price = price,
                delegateId = delegateId,
                subsistingType = when (subsistingType) {
                    // Fok, Ioc and Rod map by name.
                    TwRepoChangeDelegatePriceReq.SubsistingType.Fok -> TwChangeDelegatePriceReq.SubsistingType.Fok
                    TwRepoChangeDelegatePriceReq.SubsistingType.Ioc -> TwChangeDelegatePriceReq.SubsistingType.Ioc
                    TwRepoChangeDelegatePriceReq.SubsistingType.Rod -> TwChangeDelegatePriceReq.SubsistingType.Rod
                },
                transactionType = when (transactionType) {
                    // The same six transaction types as the other request mappings, one to one.
                    TwRepoChangeDelegatePriceReq.TransactionType.DayTrade -> TwChangeDelegatePriceReq.TransactionType.DayTrade
                    TwRepoChangeDelegatePriceReq.TransactionType.MarginPurchase -> TwChangeDelegatePriceReq.TransactionType.MarginPurchase
                    TwRepoChangeDelegatePriceReq.TransactionType.Money -> TwChangeDelegatePriceReq.TransactionType.Money
                    TwRepoChangeDelegatePriceReq.TransactionType.ShortSale -> TwChangeDelegatePriceReq.TransactionType.ShortSale
                    TwRepoChangeDelegatePriceReq.TransactionType.AgentMarginPurchase -> TwChangeDelegatePriceReq.TransactionType.AgentMarginPurchase
                    TwRepoChangeDelegatePriceReq.TransactionType.AgentShortSale -> TwChangeDelegatePriceReq.TransactionType.AgentShortSale
                },
                validTradingDay = validTradingDay
            )
        }).mapCatching { changeDelegatePriceRes ->
            TwRepoChangeDelegatePriceRes(
                delegateState = when (changeDelegatePriceRes.delegateState) {
                    // Unlisted states become null, so a successful price change can still report a
                    // null state alongside the returned delegateId.
                    TwChangeDelegatePriceRes.DelegateState.InMarket -> TwRepoChangeDelegatePriceRes.DelegateState.InMarket
                    TwChangeDelegatePriceRes.DelegateState.Reserve -> TwRepoChangeDelegatePriceRes.DelegateState.Reserve
                    else -> null
                },
                delegateId = changeDelegatePriceRes.delegateId
            )
        }

    /**
     * Mirrors changeDelegatePrice but forwards volume instead of price. The other fields, the enum
     * conversions and the result handling are the same, so a change to a shared field has to be
     * made in both methods.
     */
    override suspend fun changeDelegateVolume(request: TwRepoChangeDelegateVolumeReq): Result<TwRepoChangeDelegateVolumeRes> =
        remoteDataSource.changeDelegateVolume(request.run {
            // The order is identified by delegateId together with validTradingDay, both copied
            // unchanged from the domain request.
            TwChangeDelegateVolumeReq(
                branchId = branchId,
                account = account,
                identityCard = identityCard,
                sellerNo = sellerNo,
                commodityId = commodityId,
                buySellType = when (buySellType) {
                    // Buy and Sell map by name.
                    TwRepoChangeDelegateVolumeReq.BuySellType.Buy -> TwChangeDelegateVolumeReq.BuySellType.Buy
                    TwRepoChangeDelegateVolumeReq.BuySellType.Sell -> TwChangeDelegateVolumeReq.BuySellType.Sell
                },
                apCode = when (apCode) {
                    // The same six codes, in the same alphabetical order as the price-change
                    // mapping.
                    TwRepoChangeDelegateVolumeReq.ApCode.AfterMarketBoardLot -> TwChangeDelegateVolumeReq.ApCode.AfterMarketBoardLot
                    TwRepoChangeDelegateVolumeReq.ApCode.AfterMarketOddLot -> TwChangeDelegateVolumeReq.ApCode.AfterMarketOddLot
                    TwRepoChangeDelegateVolumeReq.ApCode.EmergingBoardLot -> TwChangeDelegateVolumeReq.ApCode.EmergingBoardLot
                    TwRepoChangeDelegateVolumeReq.ApCode.EmergingOddLot -> TwChangeDelegateVolumeReq.ApCode.EmergingOddLot
                    TwRepoChangeDelegateVolumeReq.ApCode.InMarketBoardLot -> TwChangeDelegateVolumeReq.ApCode.InMarketBoardLot
                    TwRepoChangeDelegateVolumeReq.ApCode.InMarketOddLot -> TwChangeDelegateVolumeReq.ApCode.InMarketOddLot
                },
                priceType = when (priceType) {
                    // The five price types map one to one. A price type is sent even though this
                    // request carries no price.
                    TwRepoChangeDelegateVolumeReq.PriceType.Limit -> TwChangeDelegateVolumeReq.PriceType.Limit
                    TwRepoChangeDelegateVolumeReq.PriceType.LimitDown -> TwChangeDelegateVolumeReq.PriceType.LimitDown
                    TwRepoChangeDelegateVolumeReq.PriceType.LimitUp -> TwChangeDelegateVolumeReq.PriceType.LimitUp
                    TwRepoChangeDelegateVolumeReq.PriceType.Market -> TwChangeDelegateVolumeReq.PriceType.Market
                    TwRepoChangeDelegateVolumeReq.PriceType.Unchanged -> TwChangeDelegateVolumeReq.PriceType.Unchanged
                },
                volume = volume,
                delegateId = delegateId,
                subsistingType = when (subsistingType) {
                    // Fok, Ioc and Rod map by name.
                    TwRepoChangeDelegateVolumeReq.SubsistingType.Fok -> TwChangeDelegateVolumeReq.SubsistingType.Fok
                    TwRepoChangeDelegateVolumeReq.SubsistingType.Ioc -> TwChangeDelegateVolumeReq.SubsistingType.Ioc
                    TwRepoChangeDelegateVolumeReq.SubsistingType.Rod -> TwChangeDelegateVolumeReq.SubsistingType.Rod
                },
                transactionType = when (transactionType) {
                    // Six transaction types, one to one, the same set as in the other requests.
                    TwRepoChangeDelegateVolumeReq.TransactionType.DayTrade -> TwChangeDelegateVolumeReq.TransactionType.DayTrade
                    TwRepoChangeDelegateVolumeReq.TransactionType.MarginPurchase -> TwChangeDelegateVolumeReq.TransactionType.MarginPurchase
                    TwRepoChangeDelegateVolumeReq.TransactionType.Money -> TwChangeDelegateVolumeReq.TransactionType.Money
                    TwRepoChangeDelegateVolumeReq.TransactionType.ShortSale -> TwChangeDelegateVolumeReq.TransactionType.ShortSale
                    TwRepoChangeDelegateVolumeReq.TransactionType.AgentMarginPurchase -> TwChangeDelegateVolumeReq.TransactionType.AgentMarginPurchase
                    TwRepoChangeDelegateVolumeReq.TransactionType.AgentShortSale -> TwChangeDelegateVolumeReq.TransactionType.AgentShortSale
                },
                validTradingDay = validTradingDay
            )
        }).mapCatching { changeDelegateVolumeRes ->
            TwRepoChangeDelegateVolumeRes(
                delegateState = when (changeDelegateVolumeRes.delegateState) {
                    // The same reduction as the other responses: InMarket and Reserve are kept,
                    // any other state becomes null, and delegateId is copied.
                    TwChangeDelegateVolumeRes.DelegateState.InMarket -> TwRepoChangeDelegateVolumeRes.DelegateState.InMarket
                    TwChangeDelegateVolumeRes.DelegateState.Reserve -> TwRepoChangeDelegateVolumeRes.DelegateState.Reserve
                    else -> null
                },
                delegateId = changeDelegateVolumeRes.delegateId
            )
        }


    /**
     * Fetches today's orders for one commodity on one account and converts each remote order into
     * a domain order. Unlike the other operations, it sends no identity card or seller number.
     * Every response enum falls back to null or false instead of failing, so an order with an
     * unlisted code still yields a success with that field empty. Only an exception thrown during
     * mapping turns the whole Result into a failure.
     */
    override suspend fun getTodayDelegate(request: TwRepoGetTodayDelegateReq): Result<TwRepoGetTodayDelegateRes> =
        remoteDataSource.getTodayDelegate(request.run {
            // Only branchId, account and commodityId are forwarded to the remote request.
            TwGetTodayDelegateReq(
                branchId = branchId,
                account = account,
                commodityId = commodityId
            )
        }).mapCatching { getTodayDelegateRes ->
            TwRepoGetTodayDelegateRes(
                getTodayDelegateRes.delegateOrders.map { res ->
                    TwRepoGetTodayDelegateRes.DelegateOrder(
                        commodityId = res.commodityId,
                        commodityName = res.commodityName,
                        tradingMarket = when (res.tradingMarket) {
                            // Orders are converted one by one in the remote list's order, so an
                            // empty remote list gives an empty domain list, not a failure. Tse,
                            // Otc and Emerging are recognised, and any other market value becomes
                            // null.
                            TwGetTodayDelegateRes.TradingMarket.Tse -> TwRepoGetTodayDelegateRes.TradingMarket.Tse
                            TwGetTodayDelegateRes.TradingMarket.Otc -> TwRepoGetTodayDelegateRes.TradingMarket.Otc
                            TwGetTodayDelegateRes.TradingMarket.Emerging -> TwRepoGetTodayDelegateRes.TradingMarket.Emerging
                            else -> null
                        },
                        apCode = when (res.apCode) {
                            // The six codes map by name. Unlike the request mappings this when has
                            // an else, so a constant later added to the remote enum is read as
                            // null until a branch is added, with no compile error.
                            TwGetTodayDelegateRes.ApCode.InMarketBoardLot -> TwRepoGetTodayDelegateRes.ApCode.InMarketBoardLot
                            TwGetTodayDelegateRes.ApCode.AfterMarketBoardLot -> TwRepoGetTodayDelegateRes.ApCode.AfterMarketBoardLot
                            TwGetTodayDelegateRes.ApCode.InMarketOddLot -> TwRepoGetTodayDelegateRes.ApCode.InMarketOddLot
                            TwGetTodayDelegateRes.ApCode.AfterMarketOddLot -> TwRepoGetTodayDelegateRes.ApCode.AfterMarketOddLot
                            TwGetTodayDelegateRes.ApCode.EmergingBoardLot -> TwRepoGetTodayDelegateRes.ApCode.EmergingBoardLot
                            TwGetTodayDelegateRes.ApCode.EmergingOddLot -> TwRepoGetTodayDelegateRes.ApCode.EmergingOddLot
                            else -> null
                        },
                        originalWorkDateDate = res.originalWorkDateDate,
                        originalOrderDate = res.originalOrderDate,
                        originalOrderTime = res.originalOrderTime,
                        delegateState = when (res.delegateState) {
                            // Only Reserve and InMarket are kept, and any other state becomes
                            // null, as in the single-order responses. The order dates and time
                            // above are copied unchanged.
                            TwGetTodayDelegateRes.DelegateState.Reserve -> TwRepoGetTodayDelegateRes.DelegateState.Reserve
                            TwGetTodayDelegateRes.DelegateState.InMarket -> TwRepoGetTodayDelegateRes.DelegateState.InMarket
                            else -> null
                        },
                        delegateId = res.delegateId,
                        reserveId = res.reserveId,
                        buySellType = when (res.buySellType) {
                            // Any value other than Buy or Sell becomes null, so an order read back
                            // can have a null side even though every request must send one.
                            TwGetTodayDelegateRes.BuySellType.Buy -> TwRepoGetTodayDelegateRes.BuySellType.Buy
                            TwGetTodayDelegateRes.BuySellType.Sell -> TwRepoGetTodayDelegateRes.BuySellType.Sell
                            else -> null
                        },
                        priceType = when (res.priceType) {
                            // The five price types map by name, and anything else becomes null.
                            TwGetTodayDelegateRes.PriceType.Limit -> TwRepoGetTodayDelegateRes.PriceType.Limit
                            TwGetTodayDelegateRes.PriceType.LimitDown -> TwRepoGetTodayDelegateRes.PriceType.LimitDown
                            TwGetTodayDelegateRes.PriceType.LimitUp -> TwRepoGetTodayDelegateRes.PriceType.LimitUp
                            TwGetTodayDelegateRes.PriceType.Market -> TwRepoGetTodayDelegateRes.PriceType.Market
                            TwGetTodayDelegateRes.PriceType.Unchanged -> TwRepoGetTodayDelegateRes.PriceType.Unchanged
                            else -> null
                        },
                        transactionType = when (res.transactionType) {
                            // Six remote transaction types are recognised, and any other value
                            // becomes null. MoneyStock keeps its name on the domain side, unlike
                            // the Money name used by the request types.
                            TwGetTodayDelegateRes.TransactionType.MarginPurchase -> TwRepoGetTodayDelegateRes.TransactionType.MarginPurchase
                            TwGetTodayDelegateRes.TransactionType.AgentMarginPurchase -> TwRepoGetTodayDelegateRes.TransactionType.AgentMarginPurchase
                            TwGetTodayDelegateRes.TransactionType.ShortSale -> TwRepoGetTodayDelegateRes.TransactionType.ShortSale
                            TwGetTodayDelegateRes.TransactionType.AgentShortSale -> TwRepoGetTodayDelegateRes.TransactionType.AgentShortSale
                            TwGetTodayDelegateRes.TransactionType.MoneyStock -> TwRepoGetTodayDelegateRes.TransactionType.MoneyStock
                            // The remote cash day-trade type is exposed as the domain's DayTrade
                            TwGetTodayDelegateRes.TransactionType.MoneyStockDayTrade -> TwRepoGetTodayDelegateRes.TransactionType.DayTrade
                            else -> null
                        },
                        canCancel = when (res.canCancel) {
                            // Only Can yields true; every other value, including an unlisted one,
                            // yields false. An order therefore counts as cancellable only when the
                            // remote layer reports Can.
                            TwGetTodayDelegateRes.CanCancel.Can -> true
                            else -> false
                        },
                        subsistingType = when (res.subsistingType) {
                            // Fok, Ioc and Rod map by name, and anything else becomes null. The
                            // prices, volumes, change time, TDCC code and message, and both source
                            // fields that follow are copied without conversion.
                            TwGetTodayDelegateRes.SubsistingType.Fok -> TwRepoGetTodayDelegateRes.SubsistingType.Fok
                            TwGetTodayDelegateRes.SubsistingType.Ioc -> TwRepoGetTodayDelegateRes.SubsistingType.Ioc
                            TwGetTodayDelegateRes.SubsistingType.Rod -> TwRepoGetTodayDelegateRes.SubsistingType.Rod
                            else -> null
                        },
                        delegatePrice = res.delegatePrice,
                        dealAveragePrice = res.dealAveragePrice,
                        originalDelegateVolume = res.originalDelegateVolume,
                        hasDealVolume = res.hasDealVolume,
                        hasCanceledVolume = res.hasCanceledVolume,
                        changeTime = res.changeTime,
                        codeTDCC = res.codeTDCC,
                        messageTDCC = res.messageTDCC,
                        originalDelegateSource = res.originalDelegateSource,
                        delegateSource = res.delegateSource
                    )
                }
            )
        }
}
