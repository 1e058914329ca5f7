package com.privovio.backend2.imageanalysis.service.api.getimagerecognitionresultbyjobid

import com.google.gson.annotations.SerializedName

/**
 * getImageRecognitionResultByJobId 回應內容的資料
 *
 * @property status 狀態
 * @property message 訊息
 * @property data 資料
 */
data class GetImageRecognitionResultByJobIdResponseBody(
    @SerializedName("status") val status: Status?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Data?
) {

    /**
     * 資料內容
     *
     * @property stocks 股票列表
     */
    data class Data(
        @SerializedName("stocks") val stocks: List<Stock>?
    )

    /**
     * 狀態
     */
    enum class Status {
        /**
         * Gson matches each JSON status string to the constant with this exact name. Any other
         * string, including different casing, leaves status null rather than throwing.
         */
        @SerializedName("Pending")
        Pending,

        @SerializedName("Success")
        Success,

        @SerializedName("Failed")
        Failed,

        @SerializedName("Expired")
        Expired,
    }

    /**
     * 分析出的股票資料
     *
     * @property stockId id
     * @property name 名稱
     */
    data class Stock(
        @SerializedName("stockId") val stockId: String?,
        @SerializedName("name") val name: String?
    )
}
