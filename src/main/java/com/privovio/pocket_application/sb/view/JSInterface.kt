package com.privovio.pocket_application.sb.view

import android.webkit.JavascriptInterface

/**
 * 與網頁互動的類別
 *
 * @property onReceiveMessage 當收到網頁的 message
 */
internal class JSInterface(
    val onReceiveMessage: (String) -> Unit
) {

    /**
     * 網頁呼叫 postMessage 之後，會透過此 func 傳給 APP 端進行處理
     * */
    @JavascriptInterface
    fun postMessage(text: String) {
        // Called on a WebView background thread, not the main thread, so switch threads before
        // touching UI.
        onReceiveMessage(text)
    }
}
