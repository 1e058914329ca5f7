package com.privovio.backend2.forumocean.service.api.article.predictstock

import com.google.gson.annotations.SerializedName

/**
 * 回傳預測股tag列表
 */
data class GetPredictStockTagsResponse(
    /**
     * 預測股tag列表
     */
    @SerializedName("predictStockTags")
    val predictStockTags: List<String>
)
