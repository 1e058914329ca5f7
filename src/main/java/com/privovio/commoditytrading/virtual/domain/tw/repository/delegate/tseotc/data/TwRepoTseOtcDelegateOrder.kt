package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.data

import java.math.BigDecimal

/**
 * 當日委託單
 *
 * @property delegateId 委託書編號
 * @property accountId 商品帳號編號
 * @property remainDelegateVolume 未成交數量
 * @property buySellType 買賣別
 * @property commodityId 商品id
 * @property subsistingType 委託類別
 * @property reduceVolume 減量
 * @property successDealAveragePrice 成交均價
 * @property successDealVolume 成交數量
 * @property groupId 群組id
 * @property marginPurchaseAmount 融資金額
 * @property marginPurchaseDownPayment 融資自備款
 * @property lastModifyTime 最後異動時間
 * @property delegatePrice 委託價格
 * @property delegateVolume 委託數量
 * @property delegateBehavior 委託行為
 * @property deliveryPayment 交付款
 * @property shortSaleCollateral 借券賣出證券擔保品
 * @property shortSellDeposit 借券賣出保證金
 * @property delegateStatus 委託狀態
 * @property marketUnit 市場單位
 * @property targetDelegateId 目標委託id
 * @property delegateTime 委託時間
 * @property transactionType 交易別
 */
data class TwRepoTseOtcDelegateOrder(
    val delegateId: Long?,
    val accountId: Long?,
    val remainDelegateVolume: BigDecimal?,
    val buySellType: BuySellType?,
    val commodityId: String?,
    val subsistingType: SubsistingType?,
    val reduceVolume: BigDecimal?,
    val successDealAveragePrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val groupId: Long?,
    val marginPurchaseAmount: BigDecimal?,
    val marginPurchaseDownPayment: BigDecimal?,
    val lastModifyTime: Long?,
    val delegatePrice: BigDecimal?,
    val delegateVolume: BigDecimal?,
    val delegateBehavior: DelegateBehavior?,
    val deliveryPayment: BigDecimal?,
    val shortSaleCollateral: BigDecimal?,
    val shortSellDeposit: BigDecimal?,
    val delegateStatus: DelegateStatus?,
    val marketUnit: MarketUnit?,
    val targetDelegateId: Long?,
    val delegateTime: Long?,
    val transactionType: TransactionType?
) {
    /**
     * 買賣別
     */
    sealed class BuySellType {
        /**
         * Each member is a single instance, so == and is checks agree. Two orders with otherwise
         * equal fields therefore compare equal through these properties.
         */
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    /**
     * 委託類別
     */
    sealed class SubsistingType {
        /**
         * The names are kept as they stand. A when over this class is exhaustive without an else
         * branch only if all three members are listed.
         */
        object Rod : SubsistingType()
        object Ioc : SubsistingType()
        object Fok : SubsistingType()
    }

    /**
     * 委託行為
     */
    sealed class DelegateBehavior {
        object Create : DelegateBehavior()
        object Change : DelegateBehavior()
        object Delete : DelegateBehavior()
    }

    /**
     * 委託狀態
     */
    sealed class DelegateStatus {
        /**
         * These objects carry no ordinal or value, so declaration order has no meaning, and any
         * external status code must be mapped to them explicitly. Adding a member breaks every
         * exhaustive when over this class that lacks an else branch.
         */
        object SystemError : DelegateStatus() // 系統異常
        object OrderEnd : DelegateStatus()  // 收單結束
        object OrderSend : DelegateStatus()  // 已送單
        object OrderOK : DelegateStatus()  // 已委託
        object PartOfOK : DelegateStatus()   // 部分成交
        object DealDone : DelegateStatus()   // 完全成交
        object CutOK : DelegateStatus()   // 預約刪除成功, 刪除中
        object CutError : DelegateStatus()   // 預約刪除失敗, 刪除錯誤
        object DeleteOk : DelegateStatus()   // 刪單成功
        object PartOfOKAndCancel : DelegateStatus()   // 部分成交, 但已刪單(刪餘)
        object NewOrderCancel : DelegateStatus()   // 已發新單, 但無回報, 使用者已刪單
        object UnderProcessing : DelegateStatus()   // 處理中
        object NewOrderCancelAll : DelegateStatus()   // 已發新單, 但無回報, 使用者全部刪單
        object NewOrder : DelegateStatus()   // 已發新單, 等待回報
        object StockCantMargin : DelegateStatus()   // 該股票已被禁止融資買進/賣出
        object InventoryNotEnough : DelegateStatus()   // 庫存不足
        object CashNotEnough : DelegateStatus()   // 現金不足
        object OrderPriceOver : DelegateStatus()   // 委託價格超過參考值
        object DelNone : DelegateStatus()   // 查無刪單資料
        object DeleteError : DelegateStatus()   // 刪單發生錯誤
        object DecNone : DelegateStatus()   // 查無減量資料, 或委託已成交
        object DecLess : DelegateStatus()   // 減量數量不符
        object DelNoAct : DelegateStatus()   // 刪單未生效
        object StockCantShortSelling : DelegateStatus()   // 該股票已被禁止借券賣出
        object OverBorrowLimit : DelegateStatus()   // 超過借券賣出額度
        object PreOrderError : DelegateStatus()   // 預收款(預收庫存)發生錯誤
        object StockCeaseTrading : DelegateStatus() // 該股票全面停止買賣
        object MultiOrd: DelegateStatus() // 該商品已有新單或預約刪單未收到回報, 因此不能交易
    }

    /**
     * With only one member, a when over this class needs just one branch. Adding a member breaks
     * every such when that lacks an else branch.
     */
    sealed class MarketUnit {
        object BoardLot : MarketUnit() // 整張
    }

    /**
     * 交易別
     */
    sealed class TransactionType {
        /**
         * These are plain objects rather than data objects, so toString gives the class name plus
         * a hash code, not just the name. Do not rely on it for display or storage.
         */
        object Money : TransactionType() // 現金
        object MarginPurchase : TransactionType() // 融資
        object ShortSale : TransactionType() // 融券
    }
}
