/*
 * Row model for EventViewHolder. An empty params value hides the parameters block.
 */
package com.privovio.hoverlog.recyclerview

import com.privovio.hoverlog.EventType
import com.privovio.hoverlog.PlatformType

data class ShowEvent(
    val id: Long,
    val eventType: EventType,
    val name: String,
    val params: String = "",
    val platformType: PlatformType
)
