/*
 * Forwards each throwable to the delegate's onWebViewReceivedError, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class WebViewReceivedErrorReference(
    delegate: CMoneyVibingModelDelegate,
) : (Throwable) -> Unit by delegate::onWebViewReceivedError
