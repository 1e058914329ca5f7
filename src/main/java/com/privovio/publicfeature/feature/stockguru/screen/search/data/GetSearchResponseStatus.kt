/*
 * Models the three states of the search call that sends online or custom questions.
 */
package com.privovio.publicfeature.feature.stockguru.screen.search.data

internal sealed class GetSearchResponseStatus {
    /**
     * State before any search call starts.
     */
    data object Idle : GetSearchResponseStatus()

    /**
     * 打搜尋傳線上或自訂問題的 API 進行中
     */
    data object Loading : GetSearchResponseStatus()

    /**
     * 打搜尋傳線上或自訂問題的 API 完成，呼叫執行完之後的狀態
     */
    data object Loaded : GetSearchResponseStatus()
}
