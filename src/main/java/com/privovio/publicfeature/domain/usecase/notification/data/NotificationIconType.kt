/*
 * Sorts notifications into icon categories by the template id strings each category lists, and
 * resolves an id to its category through fromTemplateId.
 */
package com.privovio.publicfeature.domain.usecase.notification.data

sealed class NotificationIconType(
    val templateIds: List<String>
) {
    data object Signal : NotificationIconType(
        templateIds = listOf("155", "156", "157", "158", "159", "160", "161", "162")
    )

    data object PriceMonitor : NotificationIconType(
        templateIds = listOf("2", "3")
    )

    data object MarketFluctuation : NotificationIconType(
        templateIds = listOf("153", "154")
    )

    /**
     * fromTemplateId never matches Unknown by id and returns it only as the fallback.
     */
    data object Unknown : NotificationIconType(templateIds = emptyList())

    companion object {
        // Falls back to Unknown when no known type lists the template id.
        fun fromTemplateId(templateId: String): NotificationIconType {
            // Checks Signal, PriceMonitor and then MarketFluctuation in order, by exact string
            // match: "154" gives MarketFluctuation, while "02" or "1" gives Unknown.
            return listOf(Signal, PriceMonitor, MarketFluctuation)
                .firstOrNull { templateId in it.templateIds }
                ?: Unknown
        }
    }
}
