/*
 * Turns each updated delegate report from the repository's updatedDelegate flow into a
 * domain-level Response. Plain fields such as ids, names, dates, prices and volumes are copied as
 * they are, while each repository code is translated into a domain type by a when expression or a
 * helper method. A code with no matching branch becomes null rather than raising an error, so
 * callers must handle null in every translated field. The only state kept is the injected
 * repository, so invoke can be called any number of times, and each returned flow reads from the
 * same repository property.
 */
package com.privovio.pocket_domain.tw.usecase.realtimereport

import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.model.data.TwPriceType
import com.privovio.pocket_domain.tw.model.data.TwSubsistingType
import com.privovio.pocket_domain.tw.model.data.TwTradingMarket
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketPeriod
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketUnit
import com.privovio.pocket_domain.tw.model.data.TwTransactionType
import com.privovio.pocket_domain.tw.repository.realtimereport.TwRealtimeReportRepository
import com.privovio.pocket_domain.tw.repository.realtimereport.delegate.data.TwRepoRealtimeDelegateRes
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得有異動的委託即時回報
 */
class TwGetUpdatedDelegateReportUseCase(
    private val repository: TwRealtimeReportRepository
) {

    /**
     * 取得有異動的委託即時回報
     */
    operator fun invoke(): Flow<Response> {
        // Flow.map is lazy, so the conversion runs only when the returned flow is collected, once
        // for each emitted item. Nothing is filtered out, so every repository item yields exactly
        // one Response, in the same order.
        return repository.updatedDelegate
            .map { originalRes ->
                Response(
                    branchId = originalRes.branchId,
                    account = originalRes.account,
                    commodityId = originalRes.commodityId,
                    commodityName = originalRes.commodityName,
                    originalOrderDate = originalRes.originalOrderDate,
                    originalOrderTime = originalRes.originalOrderTime,
                    reserveId = originalRes.reserveId,
                    delegatePrice = originalRes.delegatePrice,
                    originalDelegateVolume = originalRes.originalDelegateVolume,
                    hasDealVolume = originalRes.hasDealVolume,
                    hasCanceledVolume = originalRes.hasCanceledVolume,
                    volumeAfterChange = originalRes.volumeAfterChange,
                    delegateState = when (originalRes.delegateState) {
                        // Only InMarket and Reserve have domain equivalents; any other delegate
                        // state value falls to the else branch and gives null.
                        TwRepoRealtimeDelegateRes.DelegateState.InMarket -> {
                            TwDelegateState.InMarket
                        }
                        TwRepoRealtimeDelegateRes.DelegateState.Reserve -> {
                            TwDelegateState.Reserve
                        }
                        else -> {
                            null
                        }
                    },
                    delegateId = originalRes.delegateId,
                    tradingMarket = when (originalRes.tradingMarket) {
                        // Emerging, Otc and Tse map one-to-one onto the domain markets; any other
                        // value gives null.
                        TwRepoRealtimeDelegateRes.TradingMarket.Emerging -> {
                            TwTradingMarket.Emerging
                        }
                        TwRepoRealtimeDelegateRes.TradingMarket.Otc -> {
                            TwTradingMarket.Otc
                        }
                        TwRepoRealtimeDelegateRes.TradingMarket.Tse -> {
                            TwTradingMarket.Tse
                        }
                        else -> {
                            null
                        }
                    },
                    marketPeriod = when (originalRes.apCode) {
                        // The market period comes from apCode, not from a field of its own. A
                        // board-lot code and an odd-lot code for the same session give the same
                        // period, so InMarketOddLot gives InMarket here and OddLot in marketUnit.
                        // The emerging codes also count as InMarket.
                        TwRepoRealtimeDelegateRes.ApCode.EmergingBoardLot,
                        TwRepoRealtimeDelegateRes.ApCode.InMarketBoardLot,
                        -> {
                            TwTradingMarketPeriod.InMarket
                        }
                        TwRepoRealtimeDelegateRes.ApCode.EmergingOddLot,
                        TwRepoRealtimeDelegateRes.ApCode.InMarketOddLot,
                        -> {
                            TwTradingMarketPeriod.InMarket
                        }
                        // Only the two after-market codes give AfterMarket. An apCode outside the
                        // six listed codes gives null for both marketPeriod and marketUnit.
                        TwRepoRealtimeDelegateRes.ApCode.AfterMarketBoardLot,
                        -> {
                            TwTradingMarketPeriod.AfterMarket
                        }
                        TwRepoRealtimeDelegateRes.ApCode.AfterMarketOddLot,
                        -> {
                            TwTradingMarketPeriod.AfterMarket
                        }
                        else -> {
                            null
                        }
                    },
                    marketUnit = when (originalRes.apCode) {
                        // The same apCode is read again, this time for the lot size, so one code
                        // fills two fields. For example, AfterMarketBoardLot gives period
                        // AfterMarket and unit BoardLot.
                        TwRepoRealtimeDelegateRes.ApCode.EmergingBoardLot,
                        TwRepoRealtimeDelegateRes.ApCode.InMarketBoardLot,
                        TwRepoRealtimeDelegateRes.ApCode.AfterMarketBoardLot,
                        -> {
                            TwTradingMarketUnit.BoardLot
                        }
                        // The three odd-lot codes map to OddLot whatever their session.
                        TwRepoRealtimeDelegateRes.ApCode.EmergingOddLot,
                        TwRepoRealtimeDelegateRes.ApCode.InMarketOddLot,
                        TwRepoRealtimeDelegateRes.ApCode.AfterMarketOddLot,
                        -> {
                            TwTradingMarketUnit.OddLot
                        }
                        else -> {
                            null
                        }
                    },
                    priceType = when (originalRes.priceType) {
                        // The five price types map one-to-one; any other value gives null.
                        TwRepoRealtimeDelegateRes.PriceType.Limit -> {
                            TwPriceType.Limit
                        }
                        TwRepoRealtimeDelegateRes.PriceType.LimitDown -> {
                            TwPriceType.LimitDown
                        }
                        TwRepoRealtimeDelegateRes.PriceType.LimitUp -> {
                            TwPriceType.LimitUp
                        }
                        TwRepoRealtimeDelegateRes.PriceType.Market -> {
                            TwPriceType.Market
                        }
                        TwRepoRealtimeDelegateRes.PriceType.Unchanged -> {
                            TwPriceType.Unchanged
                        }
                        else -> {
                            null
                        }
                    },
                    buySellType = when (originalRes.buySellType) {
                        // Only Buy and Sell are recognised; anything else leaves buySellType null.
                        TwRepoRealtimeDelegateRes.BuySellType.Buy -> {
                            TwBuySellType.Buy
                        }
                        TwRepoRealtimeDelegateRes.BuySellType.Sell -> {
                            TwBuySellType.Sell
                        }
                        else -> {
                            null
                        }
                    },
                    transactionType = when (originalRes.transactionType) {
                        TwRepoRealtimeDelegateRes.TransactionType.DayTrade -> {
                            TwTransactionType.DayTrade
                        }
                        // Agent and non-agent variants collapse into one domain value. For
                        // example, AgentMarginPurchase and MarginPurchase both give
                        // MarginPurchase, so a Response cannot tell them apart.
                        TwRepoRealtimeDelegateRes.TransactionType.MarginPurchase,
                        TwRepoRealtimeDelegateRes.TransactionType.AgentMarginPurchase,
                        -> {
                            TwTransactionType.MarginPurchase
                        }
                        TwRepoRealtimeDelegateRes.TransactionType.ShortSale,
                        TwRepoRealtimeDelegateRes.TransactionType.AgentShortSale,
                        -> {
                            TwTransactionType.ShortSale
                        }
                        // MoneyStock maps to the domain value named Money.
                        TwRepoRealtimeDelegateRes.TransactionType.MoneyStock -> {
                            TwTransactionType.Money
                        }
                        else -> {
                            null
                        }
                    },
                    canCancel = originalRes.canCancel,
                    subsistingType = when (originalRes.subsistingType) {
                        // Fok, Ioc and Rod map one-to-one; any other value gives null.
                        TwRepoRealtimeDelegateRes.SubsistingType.Fok -> {
                            TwSubsistingType.Fok
                        }
                        TwRepoRealtimeDelegateRes.SubsistingType.Ioc -> {
                            TwSubsistingType.Ioc
                        }
                        TwRepoRealtimeDelegateRes.SubsistingType.Rod -> {
                            TwSubsistingType.Rod
                        }
                        else -> {
                            null
                        }
                    },
                    delegateActionType = getDelegateActionType(originalRes.delegateActionType),
                    emergingTransactionType = getEmergingTransactionType(originalRes.emergingTransactionType),
                    isDeleteByTDCC = originalRes.isDeleteByTDCC,
                    volumeBeforeChange = originalRes.volumeBeforeChange,
                    originalDelegateSource = originalRes.originalDelegateSource,
                    statusCode = originalRes.statusCode,
                    statusMessage = originalRes.statusMessage
                )
            }
    }

    /**
     * Accepts null. A null or unrecognised input reaches the else branch and returns null, so
     * emergingTransactionType is null whenever the source carries neither Balance nor Tick. It is
     * internal, so it can be called directly from within the module, apart from invoke.
     */
    internal fun getEmergingTransactionType(originalType: TwRepoRealtimeDelegateRes.EmergingTransactionType?): Response.EmergingTransactionType? {
        return when (originalType) {
            TwRepoRealtimeDelegateRes.EmergingTransactionType.Balance -> Response.EmergingTransactionType.Balance
            TwRepoRealtimeDelegateRes.EmergingTransactionType.Tick -> Response.EmergingTransactionType.Tick
            else -> null
        }
    }

    /**
     * Works like getEmergingTransactionType, with four recognised actions. A null or unmatched
     * input returns null instead of throwing.
     */
    internal fun getDelegateActionType(originalType: TwRepoRealtimeDelegateRes.DelegateActionType?): Response.DelegateActionType? {
        return when (originalType) {
            TwRepoRealtimeDelegateRes.DelegateActionType.ChangePrice -> Response.DelegateActionType.ChangePrice
            TwRepoRealtimeDelegateRes.DelegateActionType.ChangeVolume -> Response.DelegateActionType.ChangeVolume
            TwRepoRealtimeDelegateRes.DelegateActionType.Create -> Response.DelegateActionType.Create
            TwRepoRealtimeDelegateRes.DelegateActionType.Delete -> Response.DelegateActionType.Delete
            else -> null
        }
    }

    /**
     * The domain view of one delegate report. The non-null String and Boolean fields are copied
     * straight from the repository item. Every nullable enum-like field is null either because the
     * source had no value or because its code had no mapping, and the two cases cannot be told
     * apart. Being a data class, two Responses with equal fields compare equal.
     */
    data class Response(
        val branchId: String,
        val account: String,
        val commodityId: String,
        val commodityName: String,
        val originalOrderDate: String,
        val originalOrderTime: String,
        val reserveId: String?,
        val delegatePrice: BigDecimal?,
        val originalDelegateVolume: BigDecimal?,
        val hasDealVolume: BigDecimal?,
        val hasCanceledVolume: BigDecimal?,
        val volumeAfterChange: BigDecimal?,
        val delegateState: TwDelegateState?,
        val delegateId: String?,
        val tradingMarket: TwTradingMarket?,
        val marketPeriod: TwTradingMarketPeriod?,
        /**
         * 零股、整股
         */
        val marketUnit: TwTradingMarketUnit?,
        val priceType: TwPriceType?,
        val buySellType: TwBuySellType?,
        val transactionType: TwTransactionType?,
        val canCancel: Boolean,
        val subsistingType: TwSubsistingType?,
        val delegateActionType: DelegateActionType?,
        val emergingTransactionType: EmergingTransactionType?,
        val isDeleteByTDCC: Boolean,
        val volumeBeforeChange: BigDecimal?,
        val originalDelegateSource: String,
        val statusCode: String,
        val statusMessage: String
    ) {
        /**
         * Each subtype is a singleton object, so values can be compared with == or is, and a when
         * over this sealed class can be exhaustive without an else branch.
         */
        sealed class DelegateActionType {
            object Create : DelegateActionType()
            object Delete : DelegateActionType()
            object ChangePrice : DelegateActionType()
            object ChangeVolume : DelegateActionType()
        }

        /**
         * Holds only the two emerging transaction kinds that getEmergingTransactionType produces;
         * the absence of a kind is expressed as null, not as a subtype.
         */
        sealed class EmergingTransactionType {
            object Balance : EmergingTransactionType()
            object Tick : EmergingTransactionType()
        }
    }
}
