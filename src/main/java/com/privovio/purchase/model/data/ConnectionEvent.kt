package com.privovio.purchase.model.data

import com.privovio.purchase.model.exception.PurchaseException

/**
 * The state of the connection to Google Play Billing.
 */
sealed class ConnectionEvent {
    /** Not connected yet, or the connection was ended. */
    data object Idle : ConnectionEvent()

    /** Connected: products can be queried and bought. */
    data object Connected : ConnectionEvent()

    /** Google Play closed the connection. */
    data object Disconnected : ConnectionEvent()

    /** Setting up the connection failed. */
    data class Failed(val exception: PurchaseException.Google) : ConnectionEvent()
}
