/*
 * Forwards each url call to the delegate's onOpenExternalLink, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class OpenExternalLinkReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onOpenExternalLink
