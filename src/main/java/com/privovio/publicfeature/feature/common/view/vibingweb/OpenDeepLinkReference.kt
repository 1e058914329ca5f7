/*
 * Forwards each url call to the delegate's onOpenDeepLink, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenDeepLinkReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onOpenDeepLink
