package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 商品名稱(英、中)
 */
data class Dtno105206103Response(
    @SerializedName("代號")
    val stockId: String?,
    @SerializedName("名稱")
    val stockUsName: String?,
    @SerializedName("中文名稱")
    val stockTwName: String?
)
