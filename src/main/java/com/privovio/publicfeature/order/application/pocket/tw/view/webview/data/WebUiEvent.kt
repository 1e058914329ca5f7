/*
 * Outcomes the web view screen can report: an error carrying its Throwable, or the encrypted
 * content from a successful stock draw or regular investment plan signing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview.data

sealed class WebUiEvent {

    /**
     * 發生錯誤
     */
    data class Error(val throwable: Throwable) : WebUiEvent()

    /**
     * 股票抽籤簽署內容成功
     */
    data class StockDrawSignedSuccess(val encryptedContent: String) : WebUiEvent()

    /**
     * 定期定額開戶簽署內容成功
     */
    data class RegularInvestmentPlanSignedSuccess(val encryptedContent: String) : WebUiEvent()
}
