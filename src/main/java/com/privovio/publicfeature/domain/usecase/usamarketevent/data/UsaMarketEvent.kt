/*
 * Models market notices as a sealed hierarchy, so a when over UsaMarketEvent can cover four cases:
 * full-day closures and early closures, each Today or Tomorrow.
 */
package com.privovio.publicfeature.domain.usecase.usamarketevent.data

sealed class UsaMarketEvent {

    sealed class MarketCloseInDay(
        open val eventName: String
    ) : UsaMarketEvent() {
        /**
         * Overriding eventName makes it a constructor property, so equals and copy use it.
         */
        data class Today(override val eventName: String) : MarketCloseInDay(eventName)
        data class Tomorrow(override val eventName: String) : MarketCloseInDay(eventName)
    }

    /**
     * The close time is a plain String, kept as given.
     */
    sealed class MarketCloseEarly(
        open val closeTime: String
    ) : UsaMarketEvent() {
        data class Today(override val closeTime: String) : MarketCloseEarly(closeTime)
        data class Tomorrow(override val closeTime: String) : MarketCloseEarly(closeTime)
    }
}
