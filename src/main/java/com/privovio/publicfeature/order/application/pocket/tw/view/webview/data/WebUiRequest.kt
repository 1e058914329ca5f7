/*
 * Requests the web view screen can handle: sign a given content string, or update the current URL
 * state from the UrlType passed in ExtraData at startup.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview.data

import com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract.WebViewActivityContract

sealed class WebUiRequest {

    /**
     * 簽署指定的內容
     */
    data class SignContent(val content: String) : WebUiRequest()

    /**
     * 初始化時根據type，更新現在的Url狀況
     */
    data class UpdateUrlTypeFromExtraData(val type: WebViewActivityContract.ExtraData.UrlType) :
        WebUiRequest()
}
