/*
 * Forwards each no-argument call to the delegate's onWebViewPageStarted handler.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class WebViewPageStartedReference(
    delegate: CMoneyVibingModelDelegate,
) : () -> Unit by delegate::onWebViewPageStarted
