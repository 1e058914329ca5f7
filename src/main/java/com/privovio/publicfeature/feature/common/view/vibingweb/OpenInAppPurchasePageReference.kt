/*
 * Forwards each no-argument call to the delegate's onOpenInAppPurchasePage handler.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenInAppPurchasePageReference(
    delegate: CMoneyVibingModelDelegate,
) : () -> Unit by delegate::onOpenInAppPurchasePage
