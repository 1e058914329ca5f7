/*
 * Forwards each no-argument call to the delegate's onWebViewPageFinished handler.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class WebViewPageFinishedReference(
    delegate: CMoneyVibingModelDelegate,
) : () -> Unit by delegate::onWebViewPageFinished
