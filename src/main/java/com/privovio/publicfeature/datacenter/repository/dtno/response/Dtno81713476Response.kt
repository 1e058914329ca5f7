package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF分類 API response
 * @property id 股票代號
 * @property name 股票名稱
 * @property category 主分類
 * @property subCategory 次分類
 * @property fundId 基金代號
 */
data class Dtno81713476Response(
    @SerializedName("股票代號")
    val id: String?,
    @SerializedName("股票名稱")
    val name: String?,
    @SerializedName("主分類")
    val category: String?,
    @SerializedName("次分類")
    val subCategory: String?,
    @SerializedName("基金代號")
    val fundId: String?,
)
