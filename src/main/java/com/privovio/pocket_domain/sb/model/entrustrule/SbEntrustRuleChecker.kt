/*
 * Declares the checks for creating an entrust and for changing an existing one's price or volume;
 * each check returns nothing and rejects its input by throwing.
 */
package com.privovio.pocket_domain.sb.model.entrustrule

import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbEntrust
import java.math.BigDecimal

interface SbEntrustRuleChecker {
    /**
     * Only the condition order is passed here, since no entrust exists yet when an order is being
     * created.
     */
    @Throws(IllegalArgumentException::class)
    fun checkCreateRule(
        entrustPrice: BigDecimal,
        entrustVolume: BigDecimal,
        conditionOrder: SbConditionOrder
    )

    @Throws(IllegalArgumentException::class)
    fun checkChangePriceRule(
        entrustPrice: BigDecimal,
        entrust: SbEntrust
    )

    @Throws(IllegalArgumentException::class)
    fun checkChangeVolumeRule(
        entrustVolume: BigDecimal,
        entrust: SbEntrust
    )
}
