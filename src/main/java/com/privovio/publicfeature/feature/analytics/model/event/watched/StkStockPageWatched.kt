/*
 * Describes the analytics event for viewing a stock page. It is sent under a fixed name with the
 * stock id and, when given, a source parameter. The companion holds the accepted source strings.
 */
package com.privovio.publicfeature.feature.analytics.model.event.watched

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Event - 瀏覽 - STK個股頁
 */
data class StkStockPageWatched(
    val stockId: EventParam.StockId,
    val from: EventParam.From?
): UserEvent() {

    override val name: String
        get() = "STK_StockPage_watched"

    init {
        // setOfNotNull drops a null source, so the event then carries only the stock id.
        parameters = setOfNotNull(
            stockId,
            from
        )
    }

    companion object {
        const val PARAM_FROM_SRH: String = "SRH"
        const val PARAM_FROM_SWL: String = "SWL"
        const val PARAM_FROM_SCI: String = "SCI"
        const val PARAM_FROM_INV: String = "INV"
        const val PARAM_FROM_STK: String = "STK"
        const val PARAM_FROM_STK_FORUM: String = "STK_Forum"
        const val PARAM_FROM_STK_CALCULATE: String = "STK_Calculate"
    }
}
