/*
 * One board row that pairs a bid side and an ask side, each with a price kind, a volume and a
 * volume change.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust.data

data class Entrust(
    val bidPrice: EntrustPriceType,
    val bidVolume: Long?,
    val bidDiffVolume: Long?,
    val askPrice: EntrustPriceType,
    val askVolume: Long?,
    val askDiffVolume: Long?
)
