package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 類股相似度介紹
 *
 * @property year 年度
 * @property commodityId 代號
 * @property commodityName 代號名稱
 * @property similarity 相似度(%)
 *
 */
data class Dtno110551793Response(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("代號")
    val commodityId: String?,
    @SerializedName("代號名稱")
    val commodityName: String?,
    @SerializedName("相似度(%)")
    val similarity: String?
)
