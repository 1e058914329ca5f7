/*
 * Yields true only when the event equals ConnectionEvent.Connected and isReady is true; every
 * other combination yields false.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import com.privovio.purchase.model.data.ConnectionEvent

internal class PurchaseDetailViewModelObserveGooglePlayState : suspend (ConnectionEvent, Boolean) -> Boolean {

    override suspend fun invoke(event: ConnectionEvent, isReady: Boolean): Boolean {
        return event == ConnectionEvent.Connected && isReady
    }
}
