/*
 * A closed set of three connection prompt states: hidden, reconnecting or disconnected.
 */
package com.privovio.publicfeature.order.feature.certification

sealed class ConnectionPrompt {
    object Hidden : ConnectionPrompt()
    object Reconnecting : ConnectionPrompt()
    object Disconnected : ConnectionPrompt()
}
