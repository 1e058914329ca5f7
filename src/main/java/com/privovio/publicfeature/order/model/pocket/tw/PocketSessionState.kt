package com.privovio.publicfeature.order.model.pocket.tw

/**
 * State of the Pocket (口袋證券) connection for the Taiwan region.
 */
enum class PocketSessionState {
    /**
     * Active, Interrupted and LoginRequired all report isTransitional as false.
     */
    Active,
    Interrupted,
    LoginRequired,
    Reconnecting,
    Settling;

    /** `Reconnecting` and `Settling` are transient states. */
    val isTransitional: Boolean
        get() = this == Reconnecting || this == Settling
}
