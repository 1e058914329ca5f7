package com.privovio.publicfeature.domain.usecase.kchart.data

import com.privovio.publicfeature.stockproperty.usecase.StockProperty

/**
 * Request parameters for getting highlight events.
 *
 * @property stock The stock to query events for
 * @property eventTypes List of event types to retrieve (e.g., dividend, earnings, etc.)
 */
data class GetHighlightEventRequest(
    val stock: StockProperty,
    val eventTypes: List<HighlightEventType>
)
