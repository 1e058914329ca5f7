/*
 * Converts Taiwan listed and OTC order-delegate operations between the domain repository contract
 * and the remote data source. Each public method builds a remote request from the domain request,
 * turning every enum into its remote counterpart with a private when-mapper. It then awaits the
 * remote call and converts the reply back into domain types. All four operations run inside
 * withContext on the dispatcher returned by dispatcherProvider.compute() and wrap their work in
 * runCatching, so a remote failure, or any exception thrown while mapping, comes back as a failed
 * Result instead of propagating. The three read operations produce the same domain order type, but
 * each has its own response mappers because each remote response declares its own nested enums.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate

import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.TwTseOtcDelegateRemoteDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data.TwCreateTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.delete.data.TwDeleteTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data.TwGetTseOtcDelegateByIdRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data.TwGetTseOtcHistoryAllDelegateRes
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateReq
import com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data.TwGetTseOtcTodayAllDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data.TwRepoCreateTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data.TwRepoCreateTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data.TwRepoTseOtcDelegateOrder
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data.TwRepoDeleteTseOtcDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data.TwRepoDeleteTseOtcDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data.TwRepoGetTseOtcDelegateByIdReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.getbyid.data.TwRepoGetTseOtcDelegateByIdRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data.TwRepoGetTseOtcHistoryAllDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gethistoryall.data.TwRepoGetTseOtcHistoryAllDelegateRes
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data.TwRepoGetTseOtcTodayAllDelegateReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.gettodayall.data.TwRepoGetTseOtcTodayAllDelegateRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 對外下單
 */
class TwDelegateRepositoryImpl(
    private val remoteDataSource: TwTseOtcDelegateRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwDelegateRepository {
    /**
     * 新增上市櫃委託
     *
     * @param request [TwRepoCreateTseOtcDelegateReq] 新增上市櫃委託請求
     * @return [TwRepoCreateTseOtcDelegateRes] 新增上市櫃委託回應
     * @see [TwRepoCreateTseOtcDelegateReq]
     */
    override suspend fun createTseOtcDelegate(request: TwRepoCreateTseOtcDelegateReq): Result<TwRepoCreateTseOtcDelegateRes> =
        withContext(dispatcherProvider.compute()) {
            // Everything from building the remote request to building the domain reply sits in one
            // runCatching block, so the caller sees exactly one Result: success with the new
            // delegateId, or failure carrying whichever exception stopped the chain first.
            runCatching {
                // The four enum-typed fields are read without a safe call, so the domain request
                // must supply all of them. Only those four are converted; ids, price and volume
                // pass through unchanged and are not range-checked here. For example, a Buy, Rod,
                // BoardLot, Money request becomes the remote Buy, Rod, BoardLot, Money request
                // with the same price and volume.
                TwCreateTseOtcDelegateReq(
                    accountId = request.accountId,
                    groupId = request.groupId,
                    buySellType = request.buySellType.let(::mapToReqCreateTseOtcDelegateBuySellType),
                    commodityId = request.commodityId,
                    subsistingType = request.subsistingType.let(::mapToReqCreateTseOtcDelegateSubsistingType),
                    delegatePrice = request.delegatePrice,
                    delegateVolume = request.delegateVolume,
                    marketUnit = request.marketUnit.let(::mapToReqCreateTseOtcDelegateBuySellType),
                    transactionType = request.transactionType.let(::mapToReqCreateTseOtcDelegateTransactionType)
                ).let {
                    // getOrThrow unwraps a successful remote Result or rethrows the exception held
                    // by a failed one. runCatching then catches it, so the caller receives a
                    // failed Result with that same exception. Of the remote reply, only delegateId
                    // is carried into the domain response.
                    remoteDataSource.createDelegate(request = it).getOrThrow()
                }.let { data ->
                    TwRepoCreateTseOtcDelegateRes(
                        delegateId = data.delegateId
                    )
                }
            }
        }

    /**
     * Converts the order's transaction type for the create request, constant by constant. It is
     * used only by createTseOtcDelegate.
     */
    private fun mapToReqCreateTseOtcDelegateTransactionType(
        type: TwRepoCreateTseOtcDelegateReq.TransactionType
    ): TwCreateTseOtcDelegateReq.TransactionType {
        // This when is an exhaustive expression with no else branch. If the source type gains a
        // constant, this stops compiling until a matching branch is added, so no value can fall
        // through unmapped at run time.
        return when (type) {
            TwRepoCreateTseOtcDelegateReq.TransactionType.MarginPurchase -> TwCreateTseOtcDelegateReq.TransactionType.MarginPurchase
            TwRepoCreateTseOtcDelegateReq.TransactionType.Money -> TwCreateTseOtcDelegateReq.TransactionType.Money
            TwRepoCreateTseOtcDelegateReq.TransactionType.ShortSale -> TwCreateTseOtcDelegateReq.TransactionType.ShortSale
        }
    }

    /**
     * Converts Buy or Sell for the create request. It shares its name with the MarketUnit overload
     * below, and Kotlin picks between the two by the type of the value passed to let.
     */
    private fun mapToReqCreateTseOtcDelegateBuySellType(
        type: TwRepoCreateTseOtcDelegateReq.BuySellType
    ): TwCreateTseOtcDelegateReq.BuySellType {
        // Exhaustive over both sides, so a new source constant forces a new branch before the code
        // compiles.
        return when (type) {
            TwRepoCreateTseOtcDelegateReq.BuySellType.Buy -> TwCreateTseOtcDelegateReq.BuySellType.Buy
            TwRepoCreateTseOtcDelegateReq.BuySellType.Sell -> TwCreateTseOtcDelegateReq.BuySellType.Sell
        }
    }

    /**
     * This overload takes a MarketUnit despite its name. Overload resolution selects it where
     * createTseOtcDelegate passes request.marketUnit, so renaming either overload means updating
     * that call site's function reference.
     */
    private fun mapToReqCreateTseOtcDelegateBuySellType(
        type: TwRepoCreateTseOtcDelegateReq.MarketUnit
    ): TwCreateTseOtcDelegateReq.MarketUnit {
        // With only BoardLot on the source side, this when has a single branch. Adding a market
        // unit to the domain request type makes it fail to compile until a remote counterpart is
        // mapped here.
        return when (type) {
            TwRepoCreateTseOtcDelegateReq.MarketUnit.BoardLot -> TwCreateTseOtcDelegateReq.MarketUnit.BoardLot
        }
    }

    /**
     * Converts the time-in-force style subsisting type (Fok, Ioc, Rod) for the create request, one
     * constant to the same-named remote constant.
     */
    private fun mapToReqCreateTseOtcDelegateSubsistingType(
        type: TwRepoCreateTseOtcDelegateReq.SubsistingType
    ): TwCreateTseOtcDelegateReq.SubsistingType {
        // Exhaustive when without else; a new subsisting type on the domain side must be given a
        // branch here.
        return when (type) {
            TwRepoCreateTseOtcDelegateReq.SubsistingType.Fok -> TwCreateTseOtcDelegateReq.SubsistingType.Fok
            TwRepoCreateTseOtcDelegateReq.SubsistingType.Ioc -> TwCreateTseOtcDelegateReq.SubsistingType.Ioc
            TwRepoCreateTseOtcDelegateReq.SubsistingType.Rod -> TwCreateTseOtcDelegateReq.SubsistingType.Rod
        }
    }

    /**
     * Cancels a delegate. It follows the same withContext, runCatching and getOrThrow pattern as
     * createTseOtcDelegate and needs no enum mapping, because the request carries only ids.
     */
    override suspend fun deleteTseOtcDelegate(request: TwRepoDeleteTseOtcDelegateReq): Result<TwRepoDeleteTseOtcDelegateRes> =
        withContext(dispatcherProvider.compute()) {
            // Any exception from building the request, from the remote call, or from building the
            // reply is captured here and returned as a failed Result.
            runCatching {
                // accountId, groupId and delegateId are copied unchanged. No check is made here
                // that the delegate belongs to that account or group; that is left to the remote
                // side.
                TwDeleteTseOtcDelegateReq(
                    accountId = request.accountId,
                    groupId = request.groupId,
                    delegateId = request.delegateId
                ).let {
                    // The returned delegateId is the one in the remote reply, not the one sent, so
                    // callers see whatever identifier the remote reports for the cancelled order.
                    remoteDataSource.deleteDelegate(request = it).getOrThrow()
                }.let { data ->
                    TwRepoDeleteTseOtcDelegateRes(
                        delegateId = data.delegateId
                    )
                }
            }
        }

    /**
     * Fetches all delegates in a time range. The request's transaction type acts as a filter, and
     * every returned order is converted field by field into the shared domain order type.
     */
    override suspend fun getTseOtcHistoryAllDelegate(
        request: TwRepoGetTseOtcHistoryAllDelegateReq
    ): Result<TwRepoGetTseOtcHistoryAllDelegateRes> = withContext(dispatcherProvider.compute()) {
        // A failure from the remote call, or an exception while converting any single order, fails
        // the whole call. No partial list is returned.
        runCatching {
            // startTime and endTime are passed through as given. Nothing here checks that the
            // start precedes the end or converts time zones.
            TwGetTseOtcHistoryAllDelegateReq(
                accountId = request.accountId,
                startTime = request.startTime,
                endTime = request.endTime,
                transactionType = request.transactionType.let(::mapToReqGetTseOtcHistoryAllDelegateTransactionType)
            ).let {
                // map keeps the remote list's order and length, so an empty delegateList yields a
                // success response with an empty list. The response enum fields are nullable and
                // go through safe-call mappers: a null status or side stays null instead of
                // failing. For example, an entry with delegateStatus PartOfOK and buySellType null
                // becomes a domain order with status PartOfOK and buySellType null.
                remoteDataSource.getHistoryAllDelegate(request = it).getOrThrow()
            }.delegateList.map { order ->
                TwRepoTseOtcDelegateOrder(
                    delegateId = order.delegateId,
                    accountId = order.accountId,
                    remainDelegateVolume = order.remainDelegateVolume,
                    buySellType = order.buySellType?.let(::mapToResGetTseOtcHistoryAllDelegateBuySellType),
                    commodityId = order.commodityId,
                    subsistingType = order.subsistingType?.let(::mapToResGetTseOtcHistoryAllDelegateSubsistingType),
                    reduceVolume = order.reduceVolume,
                    successDealAveragePrice = order.successDealAveragePrice,
                    successDealVolume = order.successDealVolume,
                    groupId = order.groupId,
                    marginPurchaseAmount = order.marginPurchaseAmount,
                    marginPurchaseDownPayment = order.marginPurchaseDownPayment,
                    lastModifyTime = order.lastModifyTime,
                    delegatePrice = order.delegatePrice,
                    delegateVolume = order.delegateVolume,
                    delegateBehavior = order.delegateBehavior?.let(::mapToResGetTseOtcHistoryAllDelegateDelegateBehavior),
                    deliveryPayment = order.deliveryPayment,
                    shortSaleCollateral = order.shortSaleCollateral,
                    shortSellDeposit = order.shortSellDeposit,
                    delegateStatus = order.delegateStatus?.let(::mapToResGetTseOtcHistoryAllDelegateDelegateStatus),
                    marketUnit = order.marketUnit?.let(::mapToResGetTseOtcHistoryAllDelegateMarketUnit),
                    targetDelegateId = order.targetDelegateId,
                    delegateTime = order.delegateTime,
                    transactionType = order.transactionType?.let(::mapToResGetTseOtcHistoryAllDelegateTransactionType)
                )
            }.let {
                // The converted list is wrapped without filtering or sorting, so consumers get the
                // remote ordering unchanged.
                TwRepoGetTseOtcHistoryAllDelegateRes(
                    delegateList = it
                )
            }
        }
    }

    /**
     * Request-side mapper for the history filter. Unlike the response TransactionType, it includes
     * All, which asks for every transaction type rather than one.
     */
    private fun mapToReqGetTseOtcHistoryAllDelegateTransactionType(
        type: TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType
    ): TwGetTseOtcHistoryAllDelegateReq.TransactionType {
        // Exhaustive when with no else; all four filter values, All included, must keep a remote
        // counterpart.
        return when (type) {
            TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.All -> TwGetTseOtcHistoryAllDelegateReq.TransactionType.All
            TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.MarginPurchase -> TwGetTseOtcHistoryAllDelegateReq.TransactionType.MarginPurchase
            TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.Money -> TwGetTseOtcHistoryAllDelegateReq.TransactionType.Money
            TwRepoGetTseOtcHistoryAllDelegateReq.TransactionType.ShortSale -> TwGetTseOtcHistoryAllDelegateReq.TransactionType.ShortSale
        }
    }

    /**
     * Maps a history entry's order status to the domain status of the same name. Every source
     * constant has its own branch, and none is merged or renamed.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateDelegateStatus(
        type: TwGetTseOtcHistoryAllDelegateRes.DelegateStatus
    ): TwRepoTseOtcDelegateOrder.DelegateStatus {
        // Because this is an exhaustive when, a status newly added to the history response type
        // blocks compilation until it is mapped here. The copies for the today and by-id responses
        // need the same change.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.CashNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.CashNotEnough
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.CutError -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutError
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.CutOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutOK
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DealDone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DealDone
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DecLess -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecLess
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DecNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecNone
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DelNoAct -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNoAct
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DelNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNone
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DeleteError -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteError
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.DeleteOk -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteOk
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.InventoryNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.InventoryNotEnough
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.MultiOrd -> TwRepoTseOtcDelegateOrder.DelegateStatus.MultiOrd
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.NewOrder -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrder
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.NewOrderCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancel
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.NewOrderCancelAll -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancelAll
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.OrderEnd -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderEnd
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.OrderOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderOK
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.OrderPriceOver -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderPriceOver
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.OrderSend -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderSend
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.OverBorrowLimit -> TwRepoTseOtcDelegateOrder.DelegateStatus.OverBorrowLimit
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.PartOfOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOK
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.PartOfOKAndCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOKAndCancel
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.PreOrderError -> TwRepoTseOtcDelegateOrder.DelegateStatus.PreOrderError
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.StockCantMargin -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantMargin
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.StockCantShortSelling -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantShortSelling
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.StockCeaseTrading -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCeaseTrading
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.SystemError -> TwRepoTseOtcDelegateOrder.DelegateStatus.SystemError
            TwGetTseOtcHistoryAllDelegateRes.DelegateStatus.UnderProcessing -> TwRepoTseOtcDelegateOrder.DelegateStatus.UnderProcessing
        }
    }

    /**
     * Maps the response transaction type, which has only MarginPurchase, Money and ShortSale; the
     * All filter value exists only on the request side.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateTransactionType(
        type: TwGetTseOtcHistoryAllDelegateRes.TransactionType
    ): TwRepoTseOtcDelegateOrder.TransactionType {
        // Exhaustive when, so each of the three response constants must keep a domain counterpart.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.TransactionType.MarginPurchase -> TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase
            TwGetTseOtcHistoryAllDelegateRes.TransactionType.Money -> TwRepoTseOtcDelegateOrder.TransactionType.Money
            TwGetTseOtcHistoryAllDelegateRes.TransactionType.ShortSale -> TwRepoTseOtcDelegateOrder.TransactionType.ShortSale
        }
    }

    /**
     * Single-branch mapper for the market unit of a history entry; a null marketUnit never reaches
     * it because the caller uses a safe call.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateMarketUnit(
        type: TwGetTseOtcHistoryAllDelegateRes.MarketUnit
    ): TwRepoTseOtcDelegateOrder.MarketUnit {
        // Exhaustive over one constant; adding another to the response type forces a new branch
        // here.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.MarketUnit.BoardLot -> TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot
        }
    }

    /**
     * Maps the subsisting type of a history entry name for name. A null value is skipped by the
     * caller's safe call and stays null.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateSubsistingType(
        type: TwGetTseOtcHistoryAllDelegateRes.SubsistingType
    ): TwRepoTseOtcDelegateOrder.SubsistingType {
        // Exhaustive when; a new response constant stops compilation until it is mapped.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.SubsistingType.Fok -> TwRepoTseOtcDelegateOrder.SubsistingType.Fok
            TwGetTseOtcHistoryAllDelegateRes.SubsistingType.Ioc -> TwRepoTseOtcDelegateOrder.SubsistingType.Ioc
            TwGetTseOtcHistoryAllDelegateRes.SubsistingType.Rod -> TwRepoTseOtcDelegateOrder.SubsistingType.Rod
        }
    }

    /**
     * Maps the buy or sell side of a history entry; a missing side stays null rather than
     * defaulting to Buy or Sell.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateBuySellType(
        type: TwGetTseOtcHistoryAllDelegateRes.BuySellType
    ): TwRepoTseOtcDelegateOrder.BuySellType {
        // Exhaustive over Buy and Sell.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.BuySellType.Buy -> TwRepoTseOtcDelegateOrder.BuySellType.Buy
            TwGetTseOtcHistoryAllDelegateRes.BuySellType.Sell -> TwRepoTseOtcDelegateOrder.BuySellType.Sell
        }
    }

    /**
     * Maps what the delegate action was (Change, Create or Delete) for a history entry, name for
     * name.
     */
    private fun mapToResGetTseOtcHistoryAllDelegateDelegateBehavior(
        type: TwGetTseOtcHistoryAllDelegateRes.DelegateBehavior
    ): TwRepoTseOtcDelegateOrder.DelegateBehavior {
        // Exhaustive when; a new behavior in the response type must be mapped before this
        // compiles.
        return when (type) {
            TwGetTseOtcHistoryAllDelegateRes.DelegateBehavior.Change -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Change
            TwGetTseOtcHistoryAllDelegateRes.DelegateBehavior.Create -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Create
            TwGetTseOtcHistoryAllDelegateRes.DelegateBehavior.Delete -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete
        }
    }

    /**
     * Fetches all of the current day's delegates for an account. It mirrors
     * getTseOtcHistoryAllDelegate but sends no time range and uses the today response type's own
     * enum mappers.
     */
    override suspend fun getTseOtcTodayAllDelegate(
        request: TwRepoGetTseOtcTodayAllDelegateReq
    ): Result<TwRepoGetTseOtcTodayAllDelegateRes> = withContext(dispatcherProvider.compute()) {
        // As with the history call, one failing order conversion or a remote failure turns the
        // whole result into a failed Result.
        runCatching {
            // Only accountId and the transaction-type filter are sent, and the filter must be
            // non-null because no safe call is used on it.
            TwGetTseOtcTodayAllDelegateReq(
                accountId = request.accountId,
                transactionType = request.transactionType.let(::mapToReqGetTseOtcTodayAllDelegateTransactionType)
            ).let {
                // Each remote order becomes a TwRepoTseOtcDelegateOrder with the same list
                // position, and an empty remote list gives an empty domain list. This
                // field-by-field block is written separately from the history and by-id blocks, so
                // a field added to the domain order must be set in all three.
                remoteDataSource.getTodayAllDelegate(request = it).getOrThrow()
            }.delegateList.map { order ->
                TwRepoTseOtcDelegateOrder(
                    delegateId = order.delegateId,
                    accountId = order.accountId,
                    remainDelegateVolume = order.remainDelegateVolume,
                    buySellType = order.buySellType?.let(::mapToResGetTseOtcTodayAllDelegateBuySellType),
                    commodityId = order.commodityId,
                    subsistingType = order.subsistingType?.let(::mapToResGetTseOtcTodayAllDelegateSubsistingType),
                    reduceVolume = order.reduceVolume,
                    successDealAveragePrice = order.successDealAveragePrice,
                    successDealVolume = order.successDealVolume,
                    groupId = order.groupId,
                    marginPurchaseAmount = order.marginPurchaseAmount,
                    marginPurchaseDownPayment = order.marginPurchaseDownPayment,
                    lastModifyTime = order.lastModifyTime,
                    delegatePrice = order.delegatePrice,
                    delegateVolume = order.delegateVolume,
                    delegateBehavior = order.delegateBehavior?.let(::mapToResGetTseOtcTodayAllDelegateDelegateBehavior),
                    deliveryPayment = order.deliveryPayment,
                    shortSaleCollateral = order.shortSaleCollateral,
                    shortSellDeposit = order.shortSellDeposit,
                    delegateStatus = order.delegateStatus?.let(::mapToResGetTseOtcTodayAllDelegateDelegateStatus),
                    marketUnit = order.marketUnit?.let(::mapToResGetTseOtcTodayAllDelegateMarketUnit),
                    targetDelegateId = order.targetDelegateId,
                    delegateTime = order.delegateTime,
                    transactionType = order.transactionType?.let(::mapToResGetTseOtcTodayAllDelegateTransactionType)
                )
            }.let {
                // The mapped list is wrapped as-is, with no filtering by status or sorting by
                // time.
                TwRepoGetTseOtcTodayAllDelegateRes(
                    delegateList = it
                )
            }
        }
    }

    /**
     * Request-side mapper for today's filter, including All, which has no counterpart on the
     * response side.
     */
    private fun mapToReqGetTseOtcTodayAllDelegateTransactionType(
        type: TwRepoGetTseOtcTodayAllDelegateReq.TransactionType
    ): TwGetTseOtcTodayAllDelegateReq.TransactionType {
        // Exhaustive when over the four filter values.
        return when (type) {
            TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.All -> TwGetTseOtcTodayAllDelegateReq.TransactionType.All
            TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.MarginPurchase -> TwGetTseOtcTodayAllDelegateReq.TransactionType.MarginPurchase
            TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.Money -> TwGetTseOtcTodayAllDelegateReq.TransactionType.Money
            TwRepoGetTseOtcTodayAllDelegateReq.TransactionType.ShortSale -> TwGetTseOtcTodayAllDelegateReq.TransactionType.ShortSale
        }
    }

    /**
     * Maps today's order status to the domain status of the same name, with a separate branch for
     * every constant.
     */
    private fun mapToResGetTseOtcTodayAllDelegateDelegateStatus(
        type: TwGetTseOtcTodayAllDelegateRes.DelegateStatus
    ): TwRepoTseOtcDelegateOrder.DelegateStatus {
        // Exhaustive when; a status added to the today response type must be mapped here, as in
        // the history and by-id status mappers.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.CashNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.CashNotEnough
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.CutError -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutError
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.CutOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutOK
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DealDone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DealDone
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DecLess -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecLess
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DecNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecNone
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DelNoAct -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNoAct
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DelNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNone
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DeleteError -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteError
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.DeleteOk -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteOk
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.InventoryNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.InventoryNotEnough
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.MultiOrd -> TwRepoTseOtcDelegateOrder.DelegateStatus.MultiOrd
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.NewOrder -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrder
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.NewOrderCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancel
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.NewOrderCancelAll -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancelAll
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.OrderEnd -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderEnd
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.OrderOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderOK
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.OrderPriceOver -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderPriceOver
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.OrderSend -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderSend
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.OverBorrowLimit -> TwRepoTseOtcDelegateOrder.DelegateStatus.OverBorrowLimit
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.PartOfOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOK
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.PartOfOKAndCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOKAndCancel
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.PreOrderError -> TwRepoTseOtcDelegateOrder.DelegateStatus.PreOrderError
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.StockCantMargin -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantMargin
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.StockCantShortSelling -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantShortSelling
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.StockCeaseTrading -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCeaseTrading
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.SystemError -> TwRepoTseOtcDelegateOrder.DelegateStatus.SystemError
            TwGetTseOtcTodayAllDelegateRes.DelegateStatus.UnderProcessing -> TwRepoTseOtcDelegateOrder.DelegateStatus.UnderProcessing
        }
    }

    /**
     * Maps today's response transaction type, which has three constants and no All.
     */
    private fun mapToResGetTseOtcTodayAllDelegateTransactionType(
        type: TwGetTseOtcTodayAllDelegateRes.TransactionType
    ): TwRepoTseOtcDelegateOrder.TransactionType {
        // Exhaustive when; each response constant needs a domain counterpart.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.TransactionType.MarginPurchase -> TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase
            TwGetTseOtcTodayAllDelegateRes.TransactionType.Money -> TwRepoTseOtcDelegateOrder.TransactionType.Money
            TwGetTseOtcTodayAllDelegateRes.TransactionType.ShortSale -> TwRepoTseOtcDelegateOrder.TransactionType.ShortSale
        }
    }

    /**
     * Single-branch market-unit mapper for today's orders; a null source value is skipped by the
     * caller and stays null.
     */
    private fun mapToResGetTseOtcTodayAllDelegateMarketUnit(
        type: TwGetTseOtcTodayAllDelegateRes.MarketUnit
    ): TwRepoTseOtcDelegateOrder.MarketUnit {
        // Exhaustive over the one BoardLot constant.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.MarketUnit.BoardLot -> TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot
        }
    }

    /**
     * Maps today's subsisting type name for name.
     */
    private fun mapToResGetTseOtcTodayAllDelegateSubsistingType(
        type: TwGetTseOtcTodayAllDelegateRes.SubsistingType
    ): TwRepoTseOtcDelegateOrder.SubsistingType {
        // Exhaustive when; a new response constant forces a new branch.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.SubsistingType.Fok -> TwRepoTseOtcDelegateOrder.SubsistingType.Fok
            TwGetTseOtcTodayAllDelegateRes.SubsistingType.Ioc -> TwRepoTseOtcDelegateOrder.SubsistingType.Ioc
            TwGetTseOtcTodayAllDelegateRes.SubsistingType.Rod -> TwRepoTseOtcDelegateOrder.SubsistingType.Rod
        }
    }

    /**
     * Maps today's buy or sell side; a null side remains null in the domain order.
     */
    private fun mapToResGetTseOtcTodayAllDelegateBuySellType(
        type: TwGetTseOtcTodayAllDelegateRes.BuySellType
    ): TwRepoTseOtcDelegateOrder.BuySellType {
        // Exhaustive over Buy and Sell.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.BuySellType.Buy -> TwRepoTseOtcDelegateOrder.BuySellType.Buy
            TwGetTseOtcTodayAllDelegateRes.BuySellType.Sell -> TwRepoTseOtcDelegateOrder.BuySellType.Sell
        }
    }

    /**
     * Maps today's delegate behavior (Change, Create or Delete) name for name.
     */
    private fun mapToResGetTseOtcTodayAllDelegateDelegateBehavior(
        type: TwGetTseOtcTodayAllDelegateRes.DelegateBehavior
    ): TwRepoTseOtcDelegateOrder.DelegateBehavior {
        // Exhaustive when; a new behavior constant must be mapped before this compiles.
        return when (type) {
            TwGetTseOtcTodayAllDelegateRes.DelegateBehavior.Change -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Change
            TwGetTseOtcTodayAllDelegateRes.DelegateBehavior.Create -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Create
            TwGetTseOtcTodayAllDelegateRes.DelegateBehavior.Delete -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete
        }
    }

    /**
     * Looks up one delegate by account and delegate id and converts it with this response type's
     * own enum mappers.
     */
    override suspend fun getTseOtcDelegateById(
        request: TwRepoGetTseOtcDelegateByIdReq
    ): Result<TwRepoGetTseOtcDelegateByIdRes> = withContext(dispatcherProvider.compute()) {
        // A remote failure or a conversion exception becomes a failed Result. A missing order does
        // not, as the safe call on delegateOrder shows.
        runCatching {
            // Only accountId and delegateId are sent.
            TwGetTseOtcDelegateByIdReq(
                accountId = request.accountId,
                delegateId = request.delegateId
            ).let {
                // delegateOrder is nullable, and the safe call turns a null into a null domain
                // order instead of an error. A successful Result can therefore mean "not found",
                // and callers must check delegateOrder as well as the Result.
                remoteDataSource.getDelegateById(request = it).getOrThrow()
            }.delegateOrder?.let { order ->
                TwRepoTseOtcDelegateOrder(
                    delegateId = order.delegateId,
                    accountId = order.accountId,
                    remainDelegateVolume = order.remainDelegateVolume,
                    buySellType = order.buySellType?.let(::mapToResGetTseOtcDelegateByIdBuySellType),
                    commodityId = order.commodityId,
                    subsistingType = order.subsistingType?.let(::mapToResGetTseOtcDelegateByIdSubsistingType),
                    reduceVolume = order.reduceVolume,
                    successDealAveragePrice = order.successDealAveragePrice,
                    successDealVolume = order.successDealVolume,
                    groupId = order.groupId,
                    marginPurchaseAmount = order.marginPurchaseAmount,
                    marginPurchaseDownPayment = order.marginPurchaseDownPayment,
                    lastModifyTime = order.lastModifyTime,
                    delegatePrice = order.delegatePrice,
                    delegateVolume = order.delegateVolume,
                    delegateBehavior = order.delegateBehavior?.let(::mapToResGetTseOtcDelegateByIdDelegateBehavior),
                    deliveryPayment = order.deliveryPayment,
                    shortSaleCollateral = order.shortSaleCollateral,
                    shortSellDeposit = order.shortSellDeposit,
                    delegateStatus = order.delegateStatus?.let(::mapToResGetTseOtcDelegateByIdDelegateStatus),
                    marketUnit = order.marketUnit?.let(::mapToResGetTseOtcDelegateByIdMarketUnit),
                    targetDelegateId = order.targetDelegateId,
                    delegateTime = order.delegateTime,
                    transactionType = order.transactionType?.let(::mapToResGetTseOtcDelegateByIdTransactionType)
                )
            }.let {
                // The possibly null converted order is wrapped unchanged, so the domain response
                // mirrors the remote one's presence or absence of an order.
                TwRepoGetTseOtcDelegateByIdRes(
                    delegateOrder = it
                )
            }
        }
    }

    /**
     * Maps the status of the looked-up order to the domain status of the same name, with a
     * separate branch for every constant.
     */
    private fun mapToResGetTseOtcDelegateByIdDelegateStatus(
        type: TwGetTseOtcDelegateByIdRes.DelegateStatus
    ): TwRepoTseOtcDelegateOrder.DelegateStatus {
        // Exhaustive when; keep it in step with the history and today status mappers when the
        // status set changes.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.DelegateStatus.CashNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.CashNotEnough
            TwGetTseOtcDelegateByIdRes.DelegateStatus.CutError -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutError
            TwGetTseOtcDelegateByIdRes.DelegateStatus.CutOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.CutOK
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DealDone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DealDone
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DecLess -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecLess
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DecNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DecNone
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DelNoAct -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNoAct
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DelNone -> TwRepoTseOtcDelegateOrder.DelegateStatus.DelNone
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DeleteError -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteError
            TwGetTseOtcDelegateByIdRes.DelegateStatus.DeleteOk -> TwRepoTseOtcDelegateOrder.DelegateStatus.DeleteOk
            TwGetTseOtcDelegateByIdRes.DelegateStatus.InventoryNotEnough -> TwRepoTseOtcDelegateOrder.DelegateStatus.InventoryNotEnough
            TwGetTseOtcDelegateByIdRes.DelegateStatus.MultiOrd -> TwRepoTseOtcDelegateOrder.DelegateStatus.MultiOrd
            TwGetTseOtcDelegateByIdRes.DelegateStatus.NewOrder -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrder
            TwGetTseOtcDelegateByIdRes.DelegateStatus.NewOrderCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancel
            TwGetTseOtcDelegateByIdRes.DelegateStatus.NewOrderCancelAll -> TwRepoTseOtcDelegateOrder.DelegateStatus.NewOrderCancelAll
            TwGetTseOtcDelegateByIdRes.DelegateStatus.OrderEnd -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderEnd
            TwGetTseOtcDelegateByIdRes.DelegateStatus.OrderOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderOK
            TwGetTseOtcDelegateByIdRes.DelegateStatus.OrderPriceOver -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderPriceOver
            TwGetTseOtcDelegateByIdRes.DelegateStatus.OrderSend -> TwRepoTseOtcDelegateOrder.DelegateStatus.OrderSend
            TwGetTseOtcDelegateByIdRes.DelegateStatus.OverBorrowLimit -> TwRepoTseOtcDelegateOrder.DelegateStatus.OverBorrowLimit
            TwGetTseOtcDelegateByIdRes.DelegateStatus.PartOfOK -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOK
            TwGetTseOtcDelegateByIdRes.DelegateStatus.PartOfOKAndCancel -> TwRepoTseOtcDelegateOrder.DelegateStatus.PartOfOKAndCancel
            TwGetTseOtcDelegateByIdRes.DelegateStatus.PreOrderError -> TwRepoTseOtcDelegateOrder.DelegateStatus.PreOrderError
            TwGetTseOtcDelegateByIdRes.DelegateStatus.StockCantMargin -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantMargin
            TwGetTseOtcDelegateByIdRes.DelegateStatus.StockCantShortSelling -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCantShortSelling
            TwGetTseOtcDelegateByIdRes.DelegateStatus.StockCeaseTrading -> TwRepoTseOtcDelegateOrder.DelegateStatus.StockCeaseTrading
            TwGetTseOtcDelegateByIdRes.DelegateStatus.SystemError -> TwRepoTseOtcDelegateOrder.DelegateStatus.SystemError
            TwGetTseOtcDelegateByIdRes.DelegateStatus.UnderProcessing -> TwRepoTseOtcDelegateOrder.DelegateStatus.UnderProcessing
        }
    }

    /**
     * Maps the by-id response transaction type, which has three constants.
     */
    private fun mapToResGetTseOtcDelegateByIdTransactionType(
        type: TwGetTseOtcDelegateByIdRes.TransactionType
    ): TwRepoTseOtcDelegateOrder.TransactionType {
        // Exhaustive when; each constant needs a domain counterpart.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.TransactionType.MarginPurchase -> TwRepoTseOtcDelegateOrder.TransactionType.MarginPurchase
            TwGetTseOtcDelegateByIdRes.TransactionType.Money -> TwRepoTseOtcDelegateOrder.TransactionType.Money
            TwGetTseOtcDelegateByIdRes.TransactionType.ShortSale -> TwRepoTseOtcDelegateOrder.TransactionType.ShortSale
        }
    }

    /**
     * Single-branch market-unit mapper for the looked-up order; a null value is skipped by the
     * caller.
     */
    private fun mapToResGetTseOtcDelegateByIdMarketUnit(
        type: TwGetTseOtcDelegateByIdRes.MarketUnit
    ): TwRepoTseOtcDelegateOrder.MarketUnit {
        // Exhaustive over BoardLot only.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.MarketUnit.BoardLot -> TwRepoTseOtcDelegateOrder.MarketUnit.BoardLot
        }
    }

    /**
     * Maps the looked-up order's subsisting type name for name.
     */
    private fun mapToResGetTseOtcDelegateByIdSubsistingType(
        type: TwGetTseOtcDelegateByIdRes.SubsistingType
    ): TwRepoTseOtcDelegateOrder.SubsistingType {
        // Exhaustive when; a new response constant forces a new branch.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.SubsistingType.Fok -> TwRepoTseOtcDelegateOrder.SubsistingType.Fok
            TwGetTseOtcDelegateByIdRes.SubsistingType.Ioc -> TwRepoTseOtcDelegateOrder.SubsistingType.Ioc
            TwGetTseOtcDelegateByIdRes.SubsistingType.Rod -> TwRepoTseOtcDelegateOrder.SubsistingType.Rod
        }
    }

    /**
     * Maps the looked-up order's buy or sell side; null stays null.
     */
    private fun mapToResGetTseOtcDelegateByIdBuySellType(
        type: TwGetTseOtcDelegateByIdRes.BuySellType
    ): TwRepoTseOtcDelegateOrder.BuySellType {
        // Exhaustive over Buy and Sell.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.BuySellType.Buy -> TwRepoTseOtcDelegateOrder.BuySellType.Buy
            TwGetTseOtcDelegateByIdRes.BuySellType.Sell -> TwRepoTseOtcDelegateOrder.BuySellType.Sell
        }
    }

    /**
     * Maps the looked-up order's delegate behavior name for name.
     */
    private fun mapToResGetTseOtcDelegateByIdDelegateBehavior(
        type: TwGetTseOtcDelegateByIdRes.DelegateBehavior
    ): TwRepoTseOtcDelegateOrder.DelegateBehavior {
        // Exhaustive when; a behavior added to the by-id response type must be mapped here before
        // the code compiles.
        return when (type) {
            TwGetTseOtcDelegateByIdRes.DelegateBehavior.Change -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Change
            TwGetTseOtcDelegateByIdRes.DelegateBehavior.Create -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Create
            TwGetTseOtcDelegateByIdRes.DelegateBehavior.Delete -> TwRepoTseOtcDelegateOrder.DelegateBehavior.Delete
        }
    }
}
