/*
 * Models a response holding a list of order records in which every coded field is stored as a
 * sealed-class singleton rather than a raw integer. Each nested sealed class gives its objects a
 * fixed integer code. Its companion lists those objects and maps a code back to one by searching
 * that list, returning null when nothing matches. DelegateOrder stores only the resolved objects,
 * so an unmatched code can only be kept as null. The singletons are immutable, and nothing else is
 * shared between the types.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.gethistoryall.data

import java.math.BigDecimal

/**
 * The single field is a list of records, and an empty list is a valid value.
 */
data class TwGetTseOtcHistoryAllDelegateRes(
    val delegateList: List<DelegateOrder>
) {
    /**
     * Sealed class rather than enum, so lookup goes through the companion's valueOf and not the
     * enum-generated one.
     */
    sealed class BuySellType(val code: Int) {
        /**
         * 買
         */
        object Buy : BuySellType(66)

        /**
         * 賣
         */
        object Sell : BuySellType(83)

        companion object {
            /**
             * The getter builds a new list on every access. Any object added to the class must
             * also be added here, or valueOf will never return it.
             */
            val all: List<BuySellType>
                get() = listOf(Buy, Sell)

            /**
             * Searches all in order and returns the first object whose code equals the argument.
             * For example, 83 skips Buy (66) and returns Sell, while 0 matches neither and returns
             * null.
             */
            fun valueOf(code: Int): BuySellType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Codes are 73, 68 and 67, all distinct, so a lookup matches at most one behaviour.
     */
    sealed class DelegateBehavior(val code: Int) {

        /**
         * 新增/建立
         */
        object Create : DelegateBehavior(73)

        /**
         * 刪除
         */
        object Delete : DelegateBehavior(68)

        /**
         * 改刪
         */
        object Change : DelegateBehavior(67)

        companion object {
            val all: List<DelegateBehavior>
                get() = listOf(Create, Delete, Change)

            /**
             * Returns null for any code other than the three listed, for example 0.
             */
            fun valueOf(code: Int): DelegateBehavior? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Some statuses share the same description but keep separate codes, such as OrderSend (1) and
     * NewOrder (20), or DeleteOk (9) and DelNone (152). Callers must compare objects, not
     * descriptions.
     */
    sealed class DelegateStatus(val code: Int) {
        /**
         * 委託成功，檢查中。
         */
        object OrderSend : DelegateStatus(1)

        /**
         * 委託成功
         */
        object OrderOK : DelegateStatus(2)

        /**
         * 完全成交
         */
        object DealDone : DelegateStatus(3)

        /**
         * 部份成交
         */
        object PartOfOK : DelegateStatus(4)

        /**
         * 部份成交，剩餘取消
         */
        object PartOfOKAndCancel : DelegateStatus(5)

        /**
         * 庫存不足
         */
        object InventoryNotEnough : DelegateStatus(6)

        /**
         * 現金不足
         */
        object CashNotEnough : DelegateStatus(7)

        /**
         * 刪/減 單成功
         */
        object CutOK : DelegateStatus(8)

        /**
         * 刪單成功
         */
        object DeleteOk : DelegateStatus(9)

        /**
         * 刪單失敗
         */
        object DeleteError : DelegateStatus(10)

        /**
         * 減單失敗
         */
        object CutError : DelegateStatus(11)

        /**
         * 委託價格超出範圍
         */
        object OrderPriceOver : DelegateStatus(12)

        /**
         * 此證券不能放空
         */
        object StockCantShortSelling : DelegateStatus(13)

        /**
         * 此證券不能融資
         */
        object StockCantMargin : DelegateStatus(14)

        /**
         * 正在處理中，請稍後查詢
         */
        object UnderProcessing : DelegateStatus(15)

        /**
         * 此證券已停止買賣
         */
        object StockCeaseTrading : DelegateStatus(16)

        /**
         * 超過可借券限制
         */
        object OverBorrowLimit : DelegateStatus(17)

        /**
         * 委託成功，檢查中。
         */
        object NewOrder : DelegateStatus(20)

        /**
         * 由系統取消全部委託
         */
        object NewOrderCancelAll : DelegateStatus(21)

        /**
         * 由系統取消本筆委託
         */
        object NewOrderCancel : DelegateStatus(22)

        /**
         * 沒有線上委託筆數
         */
        object OrderEnd : DelegateStatus(50)

        /**
         * 減單成功
         */
        object DecNone : DelegateStatus(151)

        /**
         * 刪單成功
         */
        object DelNone : DelegateStatus(152)

        /**
         * 減少股數數量超過張數輸入錯誤
         */
        object DecLess : DelegateStatus(157)

        /**
         * 多筆刪/改無效
         */
        object MultiOrd : DelegateStatus(160)

        /**
         * 執行刪/改後無證券張數
         */
        object DelNoAct : DelegateStatus(161)

        /**
         * 預約失敗
         */
        object PreOrderError : DelegateStatus(254)

        /**
         * 系統暫停線上交易
         */
        object SystemError : DelegateStatus(255)

        companion object {
            /**
             * Must name every status object. The 28 codes listed here are all distinct, so the
             * order only affects how long a search takes, not which object it returns.
             */
            val all: List<DelegateStatus>
                get() = listOf(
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

            /**
             * A linear scan over up to 28 entries. For example, 151 returns DecNone, while 18
             * falls in a gap between codes and returns null.
             */
            fun valueOf(code: Int): DelegateStatus? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Has a single object, so only code 1 resolves.
     */
    sealed class MarketUnit(val code: Int) {
        /**
         * 整股
         */
        object BoardLot : MarketUnit(1)

        companion object {
            /**
             * Declared as a list of BoardLot, not of MarketUnit, but valueOf still returns it as a
             * MarketUnit.
             */
            val all: List<BoardLot>
                get() = listOf(BoardLot)

            /**
             * Returns BoardLot for 1 and null for any other value.
             */
            fun valueOf(code: Int): MarketUnit? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Codes 82, 73 and 70 are distinct. Note that 73 is also Create's code in DelegateBehavior, so
     * a code only has meaning together with the class used to resolve it.
     */
    sealed class SubsistingType(val code: Int) {
        /**
         * 當日有效
         */
        object Rod : SubsistingType(82)

        /**
         * 立即成交否則取消
         */
        object Ioc : SubsistingType(73)

        /**
         * 全部成交否則取消
         */
        object Fok : SubsistingType(70)

        companion object {
            val all: List<SubsistingType>
                get() = listOf(Rod, Ioc, Fok)

            /**
             * Returns null for unmatched codes such as 0, and callers then store null in
             * subsistingType.
             */
            fun valueOf(code: Int): SubsistingType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Codes run 1 to 3 with no gaps, so anything outside that range resolves to null.
     */
    sealed class TransactionType(val code: Int) {
        /**
         * 現股(第一次交易)
         */
        object Money : TransactionType(1)

        /**
         * 融資(第二次交易)
         */
        object MarginPurchase : TransactionType(2)

        /**
         * 融券(第二次交易)
         */
        object ShortSale : TransactionType(3)

        companion object {
            val all: List<TransactionType>
                get() = listOf(Money, MarginPurchase, ShortSale)

            /**
             * Example: 2 skips Money and returns MarginPurchase.
             */
            fun valueOf(code: Int): TransactionType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Every field is nullable, so any field may be absent and consumers must handle null for each
     * one. The typed fields hold null whenever their companion valueOf found no match.
     */
    data class DelegateOrder(
        /**
         * 委託單號
         */
        val delegateId: Long?,
        /**
         * 交易帳號
         */
        val accountId: Long?,
        /**
         * 委託刪減單股數
         */
        val remainDelegateVolume: BigDecimal?,
        /**
         * 委託買賣別
         */
        val buySellType: BuySellType?,
        /**
         * 商品代碼
         */
        val commodityId: String?,
        /**
         * 委託有效期限
         */
        val subsistingType: SubsistingType?,
        /**
         * 減少股數數量
         */
        val reduceVolume: BigDecimal?,
        /**
         * 平均成交價
         */
        val successDealAveragePrice: BigDecimal?,
        /**
         * 成交數量
         */
        val successDealVolume: BigDecimal?,
        /**
         * 分類
         */
        val groupId: Long?,
        /**
         * 融資金額
         */
        val marginPurchaseAmount: BigDecimal?,
        /**
         * 融資自備款
         */
        val marginPurchaseDownPayment: BigDecimal?,
        /**
         * 最後刪/改日期時間
         */
        val lastModifyTime: Long?,
        /**
         * 委託價格
         */
        val delegatePrice: BigDecimal?,
        /**
         * 委託股數數量 = 總委託股數
         */
        val delegateVolume: BigDecimal?,
        /**
         * 委託行為
         */
        val delegateBehavior: DelegateBehavior?,
        /**
         * 應付券款
         */
        val deliveryPayment: BigDecimal?,
        /**
         * 融券保證金
         */
        val shortSaleCollateral: BigDecimal?,
        /**
         * 融券擔保品，股票
         */
        val shortSellDeposit: BigDecimal?,
        /**
         * 委託狀態
         */
        val delegateStatus: DelegateStatus?,
        /**
         * 委託單位
         */
        val marketUnit: MarketUnit?,
        /**
         * 改刪的委託單號
         */
        val targetDelegateId: Long?,
        /**
         * 委託日期時間
         */
        val delegateTime: Long?,
        /**
         * 交易類別
         */
        val transactionType: TransactionType?
    )
}
