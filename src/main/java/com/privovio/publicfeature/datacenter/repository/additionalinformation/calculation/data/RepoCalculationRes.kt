/*
 * Result holder mapping string keys to per-entry calculation figures such as prices, amplitude and
 * a timestamp.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data

data class RepoCalculationRes(
    val calculations: Map<String, Calculation>
) {
    interface Calculation {
        val accumulationTotalPrice: Double?
        val amplitude: Double?
        val averagePrice: Double?
        val closePrice: Double?
        val commodityId: String
        val highestPrice: Double?
        val lowestPrice: Double?
        val openingPrice: Double?
        val priceChanged: Double?
        val priceQuoteChanged: Double?
        val timeInMillis: Long?
        val totalPrice: Double?
    }
}
