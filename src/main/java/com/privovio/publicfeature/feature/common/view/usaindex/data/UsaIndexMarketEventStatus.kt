/*
 * Models which U.S. index market-event state applies: no event, exactly one event, or a hybrid
 * that pairs today's and tomorrow's closing events, or a futures settlement with one or two day
 * events. The sealed hierarchy lets callers branch exhaustively with `when` and read the fields
 * each case carries.
 */
package com.privovio.publicfeature.feature.common.view.usaindex.data

import com.privovio.publicfeature.feature.common.view.usaindex.data.UsaIndexMarketEvent.FuturesContractSettlement

internal sealed class UsaIndexMarketEventStatus {

    data class SingleEvent(val event: UsaIndexMarketEvent) : UsaIndexMarketEventStatus()

    /**
     * As an object it has a single instance, so equality checks compare identity.
     */
    object None : UsaIndexMarketEventStatus()

    sealed class HybridEvent : UsaIndexMarketEventStatus() {

        /**
         * The data subclasses override these open properties, so their generated equals, hashCode
         * and copy cover both events, while the base constructor also receives them.
         */
        sealed class MarketCloseEvent(
            open val todayEvent: UsaIndexMarketEvent,
            open val tomorrowEvent: UsaIndexMarketEvent
        ) : HybridEvent() {
            data class TodayMarketCloseAndTomorrowMarketCloseEarly(
                override val todayEvent: UsaIndexMarketEvent,
                override val tomorrowEvent: UsaIndexMarketEvent
            ) : MarketCloseEvent(
                todayEvent = todayEvent,
                tomorrowEvent = tomorrowEvent
            )

            data class TodayMarketCloseEarlyAndTomorrowMarketClose(
                override val todayEvent: UsaIndexMarketEvent,
                override val tomorrowEvent: UsaIndexMarketEvent
            ) : MarketCloseEvent(
                todayEvent = todayEvent,
                tomorrowEvent = tomorrowEvent
            )
        }

        /**
         * Every variant carries the settlement event; the variant chosen tells whether the extra
         * fields hold today's event, tomorrow's, or both.
         */
        sealed class FuturesSettlementEvent(
            open val futuresEvent: FuturesContractSettlement
        ) : HybridEvent() {
            data class TodayMarketCloseEarly(
                override val futuresEvent: FuturesContractSettlement,
                val todayEvent: UsaIndexMarketEvent
            ) : FuturesSettlementEvent(futuresEvent)

            data class TodayMarketCloseEarlyAndTomorrowMarketClose(
                override val futuresEvent: FuturesContractSettlement,
                val todayEvent: UsaIndexMarketEvent,
                val tomorrowEvent: UsaIndexMarketEvent
            ) : FuturesSettlementEvent(futuresEvent)

            data class TomorrowMarketCloseEarly(
                override val futuresEvent: FuturesContractSettlement,
                val tomorrowEvent: UsaIndexMarketEvent
            ) : FuturesSettlementEvent(futuresEvent)


            /**
             * This variant has the same fields as TomorrowMarketCloseEarly, so the two differ only
             * by type, and equal field values do not make them equal.
             */
            data class TomorrowMarketCloseInDay(
                override val futuresEvent: FuturesContractSettlement,
                val tomorrowEvent: UsaIndexMarketEvent
            ): FuturesSettlementEvent(futuresEvent)
        }
    }
}
