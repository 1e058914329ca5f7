/*
 * Turns two upstream report streams into one stream of OrderUpdate values for a single consumer.
 * The order-report stream is mapped into a success or failure variant chosen by the kind of action
 * and whether a status message or code came back. The deal-report stream is mapped into
 * TradeSuccess only. Both mappings convert the same market, unit, transaction and buy/sell fields
 * with the same helper extensions, so every emitted update has the same shape. invoke merges the
 * two mapped flows, and this class holds no state of its own.
 */
package com.privovio.publicfeature.order.usecase.orderupdate

import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedDelegateReportUseCase
import com.privovio.pocket_domain.tw.usecase.realtimereport.TwGetUpdatedSuccessDealReportUseCase
import com.privovio.publicfeature.order.model.toMarketHours
import com.privovio.publicfeature.order.model.toTradeType
import com.privovio.publicfeature.order.model.toTransactionType
import com.privovio.publicfeature.order.model.toTransactionUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Implements GetRealtimeUpdateFlowUseCase on top of the two report use cases passed in. Each call
 * to invoke calls both use cases again to get fresh upstream flows.
 */
class GetRealtimeUpdateFlowUseCasePocketImpl(
    private val getDelegateUseCase: TwGetUpdatedDelegateReportUseCase,
    private val getSuccessDealUseCase: TwGetUpdatedSuccessDealReportUseCase
) : GetRealtimeUpdateFlowUseCase {
    /**
     * merge collects both flows at the same time and passes items on in arrival order. Order
     * reports and deal reports are not ordered against each other. The merged flow completes only
     * after both sources complete.
     */
    override fun invoke(): Flow<OrderUpdate> {
        return merge(
            getDelegateFlow(),
            getDealFlow()
        )
    }

    private fun getDelegateFlow(): Flow<OrderUpdate> {
        return getDelegateUseCase().map { data ->
            with(data) {
                // No status message and no status code means the action succeeded
                val result = statusMessage.ifEmpty { statusCode }
                // isSuccess is true only when statusMessage and statusCode are both empty. For
                // example, with statusMessage "" and statusCode "E01", result is "E01" and the
                // update becomes a failure variant.
                val isSuccess = result.isEmpty()
                val commodityId = commodityId
                // A null price or volume becomes an empty string, not the text "null".
                val price = delegatePrice?.toString().orEmpty()
                val quantity = originalDelegateVolume?.toString().orEmpty()
                // These locals reuse the receiver's property names. From each line on, the bare
                // name refers to the converted local and not to the raw property, so the remaining
                // code in this block sees only the converted values.
                val marketPeriod = marketPeriod.toMarketHours()
                val marketUnit = marketUnit.toTransactionUnit()
                val transactionType = transactionType.toTransactionType()
                val tradeType = buySellType.toTradeType()
                // Each known action type maps to a Success/Failure pair. Every variant carries the
                // same seven converted fields, so adding a field means changing every branch.
                when (delegateActionType) {
                    TwGetUpdatedDelegateReportUseCase.Response.DelegateActionType.Create -> {
                        if (isSuccess) {
                            OrderUpdate.CreateSuccess(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        } else {
                            // CreateFailure is the only failure variant that gets the status text
                            // as reason. The other failure variants are built without it.
                            OrderUpdate.CreateFailure(
                                reason = result,
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        }
                    }
                    // A volume change is built from the same originalDelegateVolume value as a
                    // create, not from a separate changed-volume field.
                    TwGetUpdatedDelegateReportUseCase.Response.DelegateActionType.ChangeVolume -> {
                        if (isSuccess) {
                            OrderUpdate.ChangeVolumeSuccess(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        } else {
                            OrderUpdate.ChangeVolumeFailure(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        }
                    }
                    TwGetUpdatedDelegateReportUseCase.Response.DelegateActionType.ChangePrice -> {
                        if (isSuccess) {
                            OrderUpdate.ChangePriceSuccess(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        } else {
                            OrderUpdate.ChangePriceFailure(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        }
                    }
                    TwGetUpdatedDelegateReportUseCase.Response.DelegateActionType.Delete -> {
                        if (isSuccess) {
                            OrderUpdate.DeleteSuccess(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        } else {
                            OrderUpdate.DeleteFailure(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        }
                    }
                    else -> {
                        // Any action type not listed above ends up here, so a new upstream action
                        // type still emits an update instead of failing the when.
                        if (isSuccess) {
                            OrderUpdate.UnknownSuccess(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        } else {
                            OrderUpdate.UnknownFailure(
                                commodityId = commodityId,
                                price = price,
                                volume = quantity,
                                marketHours = marketPeriod,
                                transactionUnit = marketUnit,
                                transactionType = transactionType,
                                tradeType = tradeType
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Every deal report becomes TradeSuccess. No status field is checked here, so this flow never
     * emits a failure variant.
     */
    private fun getDealFlow(): Flow<OrderUpdate.TradeSuccess> {
        return getSuccessDealUseCase().map { data ->
            with(data) {
                // It uses the same field conversions as getDelegateFlow, but reads price and
                // volume instead of delegatePrice and originalDelegateVolume. Null values again
                // become empty strings.
                OrderUpdate.TradeSuccess(
                    commodityId = commodityId,
                    price = price?.toString().orEmpty(),
                    volume = volume?.toString().orEmpty(),
                    marketHours = marketPeriod.toMarketHours(),
                    transactionUnit = marketUnit.toTransactionUnit(),
                    transactionType = transactionType.toTransactionType(),
                    tradeType = buySellType.toTradeType()
                )
            }
        }
    }
}
