/*
 * Forwards each string call to the delegate's onDirectInAppPurchase, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class DirectInAppPurchaseReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onDirectInAppPurchase
