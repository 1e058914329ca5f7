/*
 * Forwards each url call to the delegate's onOpenOfficialPurchasePage, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenOfficialPurchasePageReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onOpenOfficialPurchasePage
