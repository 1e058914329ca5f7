/*
 * Yields true only when the event equals ConnectionEvent.Connected and enabled is true; any other
 * combination gives false.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit

import com.privovio.purchase.model.data.ConnectionEvent

internal fun isConnectedAndEnabled(
    event: ConnectionEvent,
    enabled: Boolean
): Boolean {
    return event == ConnectionEvent.Connected && enabled
}
