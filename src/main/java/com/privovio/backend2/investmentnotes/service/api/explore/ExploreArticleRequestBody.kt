package com.privovio.backend2.investmentnotes.service.api.explore

import com.google.gson.annotations.SerializedName

/**
 * @property tag 文章標籤
 * @property stockTag 股票標籤
 * @property authorId 作者
 * @property title 文章標題
 * @property orderType 排行方式
 */
data class ExploreArticleRequestBody(
    @SerializedName("tag") val tag: ExploreSet? = null,
    @SerializedName("stockTag") val stockTag: ExploreSet? = null,
    @SerializedName("authorId") val authorId: ExploreSet? = null,
    @SerializedName("title") val title: ExploreSet? = null,
    @SerializedName("orderType") val orderType: String = "updatedAt",
    @SerializedName("startCursor") val startCursor: String = "",
    @SerializedName("fetch") val fetch: Int = 10
) {
    /**
     * @property keywords 關鍵字
     * @property operator 關鍵字運算子
     */
    data class ExploreSet(
        @SerializedName("keywords") val keywords: List<String>?,
        @SerializedName("operator") val operator: String = "or"
    )
}
