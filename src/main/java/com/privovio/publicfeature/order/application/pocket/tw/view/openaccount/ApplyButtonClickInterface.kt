/*
 * Bridges a web page's button click to the callback passed in at construction.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount

import android.webkit.JavascriptInterface

/**
 * 申請開戶進入申辦後按鈕事件
 */
internal class ApplyButtonClickInterface(val onClicked: () -> Unit) {

    /**
     * WebView JavaScript can only call methods that carry this annotation.
     */
    @JavascriptInterface
    fun onApplyButtonClicked() {
        onClicked.invoke()
    }
}
