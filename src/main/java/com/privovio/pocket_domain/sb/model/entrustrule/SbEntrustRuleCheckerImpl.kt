/*
 * Sends each validation request to the rule object for the order's condition type, Limit or
 * Market, so the rules themselves live in SbEntrustRule. Create checks switch on the condition
 * order that is passed in, while change checks switch on the condition order stored in the
 * existing entrust. A rejection surfaces as an exception thrown by the rule object, and nothing is
 * returned.
 */
package com.privovio.pocket_domain.sb.model.entrustrule

import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import com.privovio.pocket_domain.sb.model.entrustrule.create.SbEntrustRule
import java.math.BigDecimal

class SbEntrustRuleCheckerImpl() :
    SbEntrustRuleChecker {
    override fun checkCreateRule(
        entrustPrice: BigDecimal,
        entrustVolume: BigDecimal,
        conditionOrder: SbConditionOrder
    ) {
        // Each is-branch smart-casts conditionOrder, so the narrowed subtype can be handed to the
        // rule object typed for it.
        when (conditionOrder) {
            is SbConditionOrder.Limit -> {
                SbEntrustRule.Limit.checkCreateRule(
                    entrustPrice = entrustPrice,
                    entrustVolume = entrustVolume,
                    conditionOrder = conditionOrder
                )
            }
            is SbConditionOrder.Market -> {
                SbEntrustRule.Market.checkCreateRule(
                    entrustPrice = entrustPrice,
                    entrustVolume = entrustVolume,
                    conditionOrder = conditionOrder
                )
            }
        }
    }

    override fun checkChangePriceRule(
        entrustPrice: BigDecimal,
        entrust: SbEntrust
    ) {
        // conditionOrder is nullable here, so a null value fails both is-checks and lands in the
        // else branch, which throws before any rule runs.
        when (entrust.conditionOrder) {
            is SbConditionOrder.Limit -> {
                SbEntrustRule.Limit.checkChangePriceRule(
                    entrustPrice = entrustPrice,
                    entrust = entrust
                )
            }
            is SbConditionOrder.Market -> {
                SbEntrustRule.Market.checkChangePriceRule(
                    entrustPrice = entrustPrice,
                    entrust = entrust
                )
            }
            else -> throw IllegalArgumentException("不支援的委託單")
        }
    }

    override fun checkChangeVolumeRule(
        entrustVolume: BigDecimal,
        entrust: SbEntrust
    ) {
        // This uses the same dispatch as the price change: Market rejects every volume change, and
        // a null or other condition order reaches else.
        when (entrust.conditionOrder) {
            is SbConditionOrder.Limit -> {
                SbEntrustRule.Limit.checkChangeVolumeRule(
                    entrustVolume = entrustVolume,
                    entrust = entrust
                )
            }
            is SbConditionOrder.Market -> {
                SbEntrustRule.Market.checkChangeVolumeRule(
                    entrustVolume = entrustVolume,
                    entrust = entrust
                )
            }
            else -> throw IllegalArgumentException("不支援的委託單")
        }
    }
}
