/*
 * Forwards each no-argument call to the delegate's onRequestDepotStockList handler.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class RequestDepotStockListReference(
    delegate: CMoneyVibingModelDelegate,
) : () -> Unit by delegate::onRequestDepotStockList
