/*
 * Models a response that carries today's delegate orders as a list of DelegateOrder records. Every
 * field on a record is nullable, so a missing value is held as null. Coded fields use small sealed
 * class hierarchies whose singleton objects each carry an integer code. In each hierarchy the
 * companion's getAll lists the known objects, and valueOf maps a raw code back to an object by
 * scanning that list. Callers that hold raw codes must go through valueOf and handle the null it
 * returns for codes it does not know.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gettodayall.data

import java.math.BigDecimal

/**
 * delegateList is non-null, unlike every DelegateOrder property, so no orders means an empty list
 * rather than null.
 */
data class TwGetTseOtcTodayAllDelegateRes(
    val delegateList: List<DelegateOrder>
){
    /**
     * All 24 properties are nullable with no defaults, so each must be passed at construction,
     * even as null. Data class equality compares every one of them, and BigDecimal equality counts
     * scale, so 2.0 and 2.00 make two records unequal.
     */
    data class DelegateOrder(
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
    )

    /**
     * Each subtype is a singleton object, so comparisons such as buySellType == BuySellType.Sell
     * hold for any instance obtained through valueOf.
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(66)
        object Sell : BuySellType(83)

        companion object {
            fun getAll(): List<BuySellType> = listOf(
                Buy,
                Sell
            )

            /**
             * Scans getAll in order and returns the first object whose code matches. For example,
             * valueOf(83) gives Sell and valueOf(0) gives null. A fresh list is built on every
             * call.
             */
            fun valueOf(code: Int): BuySellType? = getAll().find { it.code == code }
        }
    }

    /**
     * An object added to this hierarchy but left out of getAll can never be returned by valueOf.
     * The same holds for every hierarchy in this class.
     */
    sealed class SubsistingType (val code: Int) {
        object Rod  :SubsistingType(82)
        object Ioc  :SubsistingType(73)
        object Fok  :SubsistingType(70)

        companion object {
            fun getAll(): List<SubsistingType> = listOf(
                Rod,
                Ioc,
                Fok
            )

            fun valueOf(code: Int): SubsistingType? = getAll().find { it.code == code }
        }
    }

    sealed class DelegateBehavior(val code: Int){
        object Create :DelegateBehavior(73)
        object Delete  :DelegateBehavior(68)
        object Change :DelegateBehavior(67)

        companion object {
            fun getAll(): List<DelegateBehavior> = listOf(
                Create,
                Delete,
                Change
            )

            fun valueOf(code: Int): DelegateBehavior? = getAll().find { it.code == code }
        }
    }

    /**
     * The codes are not contiguous. Values such as 18, 19 and 23 through 49 have no object, so
     * valueOf returns null for them, as it does for any code not listed.
     */
    sealed class DelegateStatus(
        val code: Int
    ) {
        //下單傳進方成功
        object OrderSend : DelegateStatus(1)
        //下單主機收單成功
        object OrderOK : DelegateStatus(2)
        //全部成交
        object DealDone : DelegateStatus(3)
        //部分成交
        object PartOfOK : DelegateStatus(4)
        //部成後刪單
        object PartOfOKAndCancel : DelegateStatus(5)
        //庫存股數不足
        object InventoryNotEnough : DelegateStatus(6)
        //資金不足
        object CashNotEnough : DelegateStatus(7)
        //改量成功
        object CutOK : DelegateStatus(8)
        //刪單成功
        object DeleteOk : DelegateStatus(9)
        //刪單失敗
        object DeleteError : DelegateStatus(10)
        //改量失敗
        object CutError : DelegateStatus(11)
        //超過委託價格成交區間
        object OrderPriceOver : DelegateStatus(12)
        //現股不允許放空
        object StockCantShortSelling : DelegateStatus(13)
        //股票不允許融資
        object StockCantMargin : DelegateStatus(14)
        //多筆委託同時處理中
        object UnderProcessing : DelegateStatus(15)
        //停止交易
        object StockCeaseTrading : DelegateStatus(16)
        //超過借券限制
        object OverBorrowLimit : DelegateStatus(17)
        //委託單提交成功，證券商系統不接單的期權
        object NewOrder : DelegateStatus(20)
        //全部委託成功，然後浪出
        object NewOrderCancelAll : DelegateStatus(21)
        //部分委託失敗，成功部分要浪出
        object NewOrderCancel : DelegateStatus(22)
        //委託結束
        object OrderEnd : DelegateStatus(50)
        //減碼失敗（沒有現貨）
        object DecNone : DelegateStatus(151)
        //刪碼失敗（沒有期貨）
        object DelNone : DelegateStatus(152)
        //減碼失敗（減碼後水位＜0）
        object DecLess : DelegateStatus(157)
        //複式單汰除
        object MultiOrd : DelegateStatus(160)
        //刪碼失敗（無未平倉部位）
        object DelNoAct : DelegateStatus(161)
        //QTDecstuJE委託參數驗證錯誤
        object PreOrderError : DelegateStatus(254)
        //系統執行時發生錯誤
        object SystemError : DelegateStatus(255)

        companion object {
            /**
             * This list must name every object above. With 28 entries, each valueOf call compares
             * against at most 28 codes.
             */
            fun getAll(): List<DelegateStatus> = listOf(
                OrderSend,
                OrderOK,
                DealDone,
                PartOfOK,
                PartOfOKAndCancel,
                InventoryNotEnough,
                CashNotEnough,
                CutOK,
                DeleteOk,
                DeleteError,
                CutError,
                OrderPriceOver,
                StockCantShortSelling,
                StockCantMargin,
                UnderProcessing,
                StockCeaseTrading,
                OverBorrowLimit,
                NewOrder,
                NewOrderCancelAll,
                NewOrderCancel,
                OrderEnd,
                DecNone,
                DelNone,
                DecLess,
                MultiOrd,
                DelNoAct,
                PreOrderError,
                SystemError
            )

            fun valueOf(code: Int): DelegateStatus? = getAll().find { it.code == code }
        }
    }

    /**
     * Only codes 1, 2 and 3 map to an object. Any other code gives null from valueOf.
     */
    sealed class TransactionType(val code: Int){
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)

        companion object {
            fun getAll(): List<TransactionType> = listOf(
                Money,
                MarginPurchase,
                ShortSale
            )

            fun valueOf(code: Int): TransactionType? = getAll().find { it.code == code }
        }
    }

    sealed class MarketUnit(val code: Int){
        object BoardLot : MarketUnit(1)

        companion object{
            /**
             * getAll is typed List<BoardLot>, so a second MarketUnit object could not be put in it
             * without widening that type. find then yields BoardLot?, which valueOf returns as
             * MarketUnit?.
             */
            fun getAll(): List<BoardLot> = listOf(BoardLot)
            fun valueOf(code: Int) : MarketUnit? = getAll().find { it.code == code }
        }
    }
}
