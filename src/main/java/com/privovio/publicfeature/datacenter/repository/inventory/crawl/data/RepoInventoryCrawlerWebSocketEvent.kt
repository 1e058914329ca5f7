/*
 * Gson model for one text frame from the crawler WebSocket. Each key is accepted under several
 * spellings through the alternate names. Because every parameter has a default, a frame that lacks
 * a key keeps 0 or an empty string. A frame with no StatusCode therefore reads as 0, which matches
 * neither constant below.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.crawl.data

import com.google.gson.annotations.SerializedName

/**
 * crawler ws回傳的data格式
 *
 * @property brokerId 券商代號
 * @property statusCode 狀態碼
 * @property encryptedData 加密的資料
 */
internal data class RepoInventoryCrawlerWebSocketEvent(
    @SerializedName(value = "StatusCode", alternate = ["statuscode", "statusCode"])
    val statusCode: Int = 0,

    @SerializedName(value = "BrokerId", alternate = ["brokerId", "brokerID", "BrokerID"])
    val brokerId: String = "",

    @SerializedName(value = "Content", alternate = ["content"])
    val encryptedData: String = ""
) {
    /**
     * Only status 200 means Content holds encrypted crawl data. Status 100 is handled without
     * reading Content, and any other status is treated as an error code.
     */
    companion object {
        /**
         * crawler ws回傳連線狀態的status code
         */
        const val STATUS_CODE_CONNECTED = 100

        /**
         * crawler ws回傳爬蟲結果的status code
         */
        const val STATUS_CODE_RESPONSE = 200
    }
}
