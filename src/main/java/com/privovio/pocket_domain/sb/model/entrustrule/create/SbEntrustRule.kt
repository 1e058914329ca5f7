/*
 * Holds the validation rules for each order type: a sealed base typed by condition order, with one
 * singleton for limit orders and one for market orders. Create checks cap price and volume at four
 * decimal places and stop a fractional (odd-lot) volume from being combined with all-or-none.
 * Limit orders also restrict odd lots to the InMarket session. Limit change checks verify scale
 * first and then require the stored entrust to be complete through checkParameter. Market orders
 * reject every change.
 */
package com.privovio.pocket_domain.sb.model.entrustrule.create

import com.privovio.pocket_domain.extension.isIntegerValue
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.data.SbTradingSession
import java.math.BigDecimal

/**
 * The type parameter T lets each subclass accept its own narrowed condition-order type in
 * checkCreateRule.
 */
sealed class SbEntrustRule<T : SbConditionOrder> {
    @Throws(IllegalArgumentException::class)
    abstract fun checkCreateRule(
        entrustPrice: BigDecimal,
        entrustVolume: BigDecimal,
        conditionOrder: T
    )

    @Throws(IllegalArgumentException::class)
    abstract fun checkChangePriceRule(
        entrustPrice: BigDecimal,
        entrust: SbEntrust
    )

    @Throws(IllegalArgumentException::class)
    abstract fun checkChangeVolumeRule(
        entrustVolume: BigDecimal,
        entrust: SbEntrust
    )

    /**
     * Throws IllegalStateException, not IllegalArgumentException, if any listed field of the
     * stored entrust is null; it checks only that the fields are present, not their values.
     */
    internal fun checkParameter(entrust: SbEntrust) {
        entrust.run {
            if (preFlag == null
                || handleStatus == null
                || marketType == null
                || conditionOrder == null
                || entrustPrice == null
                || originalEntrustVolume == null
                || afterEntrustVolume == null
                || beforeEntrustVolume == null
            ) throw IllegalStateException("委託單狀態錯誤")
        }
    }

    /**
     * 限價單規則判斷
     */
    internal object Limit : SbEntrustRule<SbConditionOrder.Limit>() {
        override fun checkCreateRule(
            entrustPrice: BigDecimal,
            entrustVolume: BigDecimal,
            conditionOrder: SbConditionOrder.Limit
        ) {
            // scale() counts the stored fractional digits, not the significant ones: 1.2300 has
            // scale 4 and passes, but 1.23000 has scale 5 and is rejected.
            if (entrustPrice.scale() > 4) {
                throw IllegalArgumentException("委託價格，最多至小數點後4位")
            }

            if (entrustVolume.scale() > 4) {
                throw IllegalArgumentException("委託數量，最多至小數點後4位")
            }

            // When this is false, the volume is treated as an odd lot by the branch below.
            val isIntegerValue = entrustVolume.isIntegerValue()
            val isAllOrNone = conditionOrder.isAllOrNone
            val tradingSession = conditionOrder.tradingSession

            //碎股
            if (!isIntegerValue) {
                //碎股不可挑整批成交(AON)
                if (isAllOrNone) {
                    throw IllegalArgumentException("碎股不可搭配整批成交(AON)")
                }

                //碎股不可搭配盤前、盤後交易時段
                if (tradingSession == SbTradingSession.BeforeAndInMarket
                    || tradingSession == SbTradingSession.AllMarket) {
                    throw IllegalArgumentException("碎股不可搭配盤前、盤後交易時段")
                }
            }
        }


        override fun checkChangePriceRule(
            entrustPrice: BigDecimal,
            entrust: SbEntrust
        ) {
            if (entrustPrice.scale() > 4) {
                throw IllegalArgumentException("委託價格，最多至小數點後4位")
            }

            // Scale is checked before completeness, so a bad price is reported even when the
            // stored entrust is missing fields.
            checkParameter(entrust = entrust)
        }

        override fun checkChangeVolumeRule(entrustVolume: BigDecimal, entrust: SbEntrust) {
            if (entrustVolume.scale() > 4) {
                throw IllegalArgumentException("委託數量，最多至小數點後4位")
            }

            // Here the entrust is passed by position, which has the same effect as the named call
            // used for price changes.
            checkParameter(entrust)
        }
    }

    /**
     * 市價單規則判斷
     */
    internal object Market : SbEntrustRule<SbConditionOrder.Market>() {
        override fun checkCreateRule(
            entrustPrice: BigDecimal,
            entrustVolume: BigDecimal,
            conditionOrder: SbConditionOrder.Market
        ) {
            if (entrustPrice.scale() > 4) {
                throw IllegalArgumentException("委託價格，最多至小數點後4位")
            }

            if (entrustVolume.scale() > 4) {
                throw IllegalArgumentException("委託數量，最多至小數點後4位")
            }

            // Market orders have no session rule, so a fractional volume is rejected only when it
            // is combined with all-or-none.
            val isIntegerValue = entrustVolume.isIntegerValue()
            val isAllOrNone = conditionOrder.isAllOrNone

            //碎股
            if (!isIntegerValue) {
                if (isAllOrNone) {
                    throw IllegalArgumentException("碎股不可搭配整批成交(AON)")
                }
            }
        }


        override fun checkChangePriceRule(
            entrustPrice: BigDecimal,
            entrust: SbEntrust,
        ) {
            // Always throws, whatever the input, so checkParameter is never reached for market
            // orders.
            throw IllegalArgumentException("市價單，不支援改價格")
        }

        override fun checkChangeVolumeRule(entrustVolume: BigDecimal, entrust: SbEntrust) {
            throw IllegalArgumentException("市價單，不支援改量")
        }
    }
}
