/*
 * Immutable description of a store product, with nullable one-time pricing and a nullable list of
 * subscription offers, each broken into pricing phases.
 */
package com.privovio.purchase.model.product

data class ProductDetails(
    val id: String,
    val productType: ProductType,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    /**
     * Price of a one-time purchase, where priceAmountMicros is in millionths of the currency unit,
     * e.g. 1990000 for 1.99.
     */
    data class OneTimePurchaseOfferDetails(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    /**
     * One subscription offer under a base plan, with nullable offerToken and offerId and its
     * pricing phases.
     */
    data class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerToken: String?,
        val offerId: String?,
        val offerTags: List<String>,
        val pricingPhases: List<PricingPhase>
    ) {
        /**
         * One stage of an offer's price, where billingCycleCount counts repeats of billingPeriod.
         */
        data class PricingPhase(
            val formattedPrice: String,
            val priceAmountMicros: Long,
            val priceCurrencyCode: String,
            val recurrenceMode: RecurrenceMode,
            val billingPeriod: String,
            val billingCycleCount: Int
        ) {
            /**
             * Each mode carries an Int value, so a raw store integer can be matched to a mode.
             */
            enum class RecurrenceMode(val value: Int) {
                /**
                 * 循環計費階段，沒有指定的結束日期或循環次數。
                 */
                INFINITE_RECURRING(1),

                /**
                 * 循環計費階段，有特定的循環次數（見 billingCycleCount）。
                 */
                FINITE_RECURRING(2),

                /**
                 * 非循環計費階段，例如一般免費試用或優惠，需經過一段時間後才過渡到循環計費。
                 */
                NON_RECURRING(3),
            }
        }
    }
}
