package com.privovio.backend2.aisocial.service.api.stockfluctuation

import com.google.gson.annotations.SerializedName

/**
 * 取得股價波動摘要response body
 *
 * @property title 股價波動摘要總體標題
 * @property mainParagraph 股價波動摘要主要文字
 * @property sentimentAnalysis 多空解讀資訊
 * @property lastUpdatedTimeInMillis 資料最後更新時間。 (Unix Epoch)
 */
data class GetStockFluctuationSummaryResponseBody(
    @SerializedName("title")
    val title: String?,
    @SerializedName("mainParagraph")
    val mainParagraph: String?,
    @SerializedName("sentiment")
    val sentimentAnalysis: SentimentAnalysis?,
    @SerializedName("lastUpdated")
    val lastUpdatedTimeInMillis: Long?
) {
    /**
     * 多空解讀格式定義
     *
     * @property label 總結性情緒標籤。
     * @property reasons 多空解讀的依據列表
     */
    data class SentimentAnalysis(
        @SerializedName("label")
        val label: String?,
        @SerializedName("reasons")
        val reasons: List<String>?
    )
}
