package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 法人預估EPS查詢結果
 * 得到的結果 校正的資料包含如下
 * 1. 日期
 * 2. 券商代號:期底
 * 3. 預估EPS:期底
 */
data class Dtno86623720Response(

    @SerializedName("日期")
    val date: String,
    @SerializedName("券商代號:期底")
    val brokerId: String,
    @SerializedName("預估EPS:期底")
    val estimateEps: String?
)
