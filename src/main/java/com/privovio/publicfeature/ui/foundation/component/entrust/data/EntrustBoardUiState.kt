/*
 * Holds a bid/ask board's commodity, its reference and limit prices, each side's totals and
 * percentages, and its rows. Every field defaults to null except the rows, which default to five
 * empty placeholders.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity

data class EntrustBoardUiState(
    val commodity: AppCommodity? = null,
    val referencePrice: Double? = null,
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val totalBidVolumePercent: Double? = null,
    val totalAskVolumePercent: Double? = null,
    val entrusts: List<Entrust> = PLACEHOLDER_ENTRUSTS,
    val maxVolume: Long? = null,
    val bidTotalVolume: Long? = null,
    val bidTotalVolumePercent: Double? = null,
    val askTotalVolume: Long? = null,
    val askTotalVolumePercent: Double? = null
) {
    companion object {
        /**
         * Built once in the companion and shared by every default state; List(5) runs the lambda
         * once per index, giving five equal rows with price None and null volumes.
         */
        val PLACEHOLDER_ENTRUSTS = List(5) {
            Entrust(
                bidPrice = EntrustPriceType.None,
                bidVolume = null,
                bidDiffVolume = null,
                askPrice = EntrustPriceType.None,
                askVolume = null,
                askDiffVolume = null
            )
        }
    }
}
