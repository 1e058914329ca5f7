package com.privovio.pocket_application.tw.view

import android.webkit.JavascriptInterface

/**
 * 用於監聽 WebView JS 訊息
 *
 * @param onReceiveMessage 收到訊息回調
 */
internal class JSInterface(val onReceiveMessage: (String) -> Unit) {

    /**
     * WebView 會透過這個方法觀察到 JS 訊息
     */
    @JavascriptInterface
    fun postMessage(text: String) {
        // Runs on the WebView's JavaBridge thread, not the main thread.
        onReceiveMessage(text)
    }
}
