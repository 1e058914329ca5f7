package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 標籤查詢
 */
data class Dtno90341311Response(

    @SerializedName("標籤代號")
    val tagId: String?,

    @SerializedName("標籤名稱")
    val tagName: String?,

    @SerializedName("標籤排序")
    val tagOrder: String?,

    @SerializedName("標籤種類代號")
    val typeId: String?,

    @SerializedName("標籤種類")
    val typeName: String?,

    @SerializedName("標籤種類排序")
    val typeOrder: String?
)
