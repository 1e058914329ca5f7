/*
 * Passes each string a web page sends through postMessage to the onReceiveMessage callback.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview

import android.webkit.JavascriptInterface

internal class JSInterface(
    /**
     * 收到web訊息回傳
     */
    val onReceiveMessage: (String) -> Unit
) {
    /**
     * Only methods with this annotation can be called from the page's JavaScript.
     */
    @JavascriptInterface
    fun postMessage(text: String) {
        onReceiveMessage(text)
    }
}
