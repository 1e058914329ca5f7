/*
 * Carries one logged event and its target platform. eventParams defaults to empty.
 */
package com.privovio.hoverlog

data class HoverLogData(
    val eventType: EventType,
    val eventName: String,
    val eventParams: String = "",
    val platformType: PlatformType
)
