/*
 * Describes the response for fetching one delegate order by id: an optional order record whose
 * fields are all nullable, plus sealed code types for its categorical fields. Each sealed class
 * gives every object its own integer code, and its companion's valueOf maps a raw integer back to
 * that object by scanning getAll. Codes missing from a class's list come back as null rather than
 * throwing, matching the all-nullable shape of the record.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.getbyid.data

import java.math.BigDecimal

/**
 * The whole order is nullable, so callers must handle a response that carries no order at all.
 */
data class TwGetTseOtcDelegateByIdRes(
    val delegateOrder: DelegateOrder?
) {
    /**
     * Every field is nullable; amounts and volumes use BigDecimal so decimal values keep their
     * exact scale, while ids and the two time fields are plain Long values.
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

    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(66)
        object Sell : BuySellType(83)

        companion object {
            /**
             * valueOf only sees objects listed here, so a new BuySellType object must also be
             * added to this list.
             */
            fun getAll(): List<BuySellType> = listOf(Buy, Sell)
            /**
             * Linear search over getAll; for example 83 returns Sell, while 0 matches nothing and
             * returns null. Codes are distinct within this class, so at most one object can match.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Same code-to-object pattern as BuySellType; codes only need to be unique within this class,
     * so 73 here does not clash with DelegateBehavior.Create.
     */
    sealed class SubsistingType(val code: Int) {
        object Rod : SubsistingType(82)
        object Ioc : SubsistingType(73)
        object Fok : SubsistingType(70)

        companion object {
            fun getAll(): List<SubsistingType> = listOf(Rod, Ioc, Fok)
            fun valueOf(code: Int): SubsistingType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Codes run from 1 to 3, and valueOf returns null for any other integer, such as 0.
     */
    sealed class TransactionType(val code: Int) {
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)

        companion object {
            fun getAll(): List<TransactionType> = listOf(Money, MarginPurchase, ShortSale)
            fun valueOf(code: Int): TransactionType? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    sealed class MarketUnit(val code: Int) {
        object BoardLot : MarketUnit(1)

        companion object {
            /**
             * The list is typed by the single object, yet find still compares its code with the
             * argument, so 1 yields BoardLot and any other value yields null.
             */
            fun getAll(): List<BoardLot> = listOf(BoardLot)
            fun valueOf(code: Int): MarketUnit? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Codes are not contiguous: they jump from 17 to 20, from 22 to 50 and from 50 to 151, so
     * values in those gaps, such as 18, resolve to null.
     */
    sealed class DelegateStatus(val code: Int) {
        object OrderSend : DelegateStatus(1)
        object OrderOK : DelegateStatus(2)
        object DealDone : DelegateStatus(3)
        object PartOfOK : DelegateStatus(4)
        object PartOfOKAndCancel : DelegateStatus(5)
        object InventoryNotEnough : DelegateStatus(6)
        object CashNotEnough : DelegateStatus(7)
        object CutOK : DelegateStatus(8)
        object DeleteOk : DelegateStatus(9)
        object DeleteError : DelegateStatus(10)
        object CutError : DelegateStatus(11)
        object OrderPriceOver : DelegateStatus(12)
        object StockCantShortSelling : DelegateStatus(13)
        object StockCantMargin : DelegateStatus(14)
        object UnderProcessing : DelegateStatus(15)
        object StockCeaseTrading : DelegateStatus(16)
        object OverBorrowLimit : DelegateStatus(17)
        object NewOrder : DelegateStatus(20)
        object NewOrderCancelAll : DelegateStatus(21)
        object NewOrderCancel : DelegateStatus(22)
        object OrderEnd : DelegateStatus(50)
        object DecNone : DelegateStatus(151)
        object DelNone : DelegateStatus(152)
        object DecLess : DelegateStatus(157)
        object MultiOrd : DelegateStatus(160)
        object DelNoAct : DelegateStatus(161)
        object PreOrderError : DelegateStatus(254)
        object SystemError : DelegateStatus(255)

        companion object {
            /**
             * Builds a new list on each call, ordered by ascending code; any status left out here
             * can never be returned by valueOf.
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

            /**
             * Scans up to 28 entries; for example 254 returns PreOrderError and 256 returns null.
             */
            fun valueOf(code: Int): DelegateStatus? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }

    /**
     * Codes 73, 68 and 67 are distinct within this class, so valueOf(68) gives Delete and
     * valueOf(66) gives null.
     */
    sealed class DelegateBehavior(val code: Int) {
        object Create : DelegateBehavior(73)
        object Delete : DelegateBehavior(68)
        object Change : DelegateBehavior(67)

        companion object {
            fun getAll(): List<DelegateBehavior> = listOf(Create, Delete, Change)
            fun valueOf(code: Int): DelegateBehavior? {
                return getAll().find {
                    it.code == code
                }
            }
        }
    }
}
