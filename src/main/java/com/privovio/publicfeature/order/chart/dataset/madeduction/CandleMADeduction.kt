/*
 * Lets a candle data set carry a switchable list of MADeduction markers.
 */
package com.privovio.publicfeature.order.chart.dataset.madeduction

interface CandleMADeduction {
    var isDrawMADeductions : Boolean
    var maDeductions : MutableList<MADeduction>
}
