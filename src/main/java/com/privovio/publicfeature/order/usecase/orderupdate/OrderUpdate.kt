package com.privovio.publicfeature.order.usecase.orderupdate

import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

/**
 * 此類別代表目前訂單修改狀況
 *
 * @property commodityId String
 * @property price String 委託價格
 * @property volume String 委託數量
 * @property marketHours MarketHours 委託盤別
 * @property transactionType TransactionType 交易種類
 * @property tradeType TradeType 委託交易型態
 * @constructor
 */
sealed class OrderUpdate(
    val commodityId: String,
    val price: String,
    val volume: String,
    val marketHours: MarketHours,
    val transactionUnit: TransactionUnit,
    val transactionType: TransactionType,
    val tradeType: TradeType
) {

    /**
     * 下單成功
     *
     * @constructor
     */
    class CreateSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 下單失敗
     *
     * @constructor
     *
     * @param reason String 原因
     */
    class CreateFailure(
        val reason: String,
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 修改數量成功
     *
     * @constructor
     */
    class ChangeVolumeSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 修改數量失敗
     *
     * @constructor
     */
    class ChangeVolumeFailure(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 修改價格成功
     *
     * @constructor
     */
    class ChangePriceSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 修改價格失敗
     *
     * @constructor
     */
    class ChangePriceFailure(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 成交
     *
     * @constructor
     */
    class TradeSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 刪除成功
     *
     * @constructor
     */
    class DeleteSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 刪除失敗
     *
     * @constructor
     */
    class DeleteFailure(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 未知類型的成功
     *
     * @constructor
     */
    class UnknownSuccess(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )

    /**
     * 未知類型的失敗
     *
     * @constructor
     */
    class UnknownFailure(
        commodityId: String,
        price: String,
        volume: String,
        marketHours: MarketHours,
        transactionUnit: TransactionUnit,
        transactionType: TransactionType,
        tradeType: TradeType
    ) : OrderUpdate(
        commodityId,
        price,
        volume,
        marketHours,
        transactionUnit,
        transactionType,
        tradeType
    )
}
