/*
 * Pairs a draw switch with the MADeduction list a candle dataset holds.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.madeduction

interface CandleMADeduction {

    var isDrawMADeductions: Boolean

    var maDeductions: List<MADeduction>
}
