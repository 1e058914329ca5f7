/*
 * Carries one broker-rating row that Gson fills from JSON, mapping Chinese column keys to English
 * properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so absent keys stay null; prices, EPS and the is_last flag stay
 * strings for callers to parse.
 */
data class Dtno8459549Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("券商代號:期底")
    val brokerId: String? = null,
    @SerializedName("券商名稱:期底")
    val brokerName: String? = null,
    @SerializedName("投資評等:期底")
    val commentType: String? = null,
    @SerializedName("目標價:期底")
    val targetPrice: String? = null,
    @SerializedName("收盤價:期底")
    val closePrice: String? = null,
    @SerializedName("預估EPS:期底")
    val estimatedEps: String? = null,
    @SerializedName("敘述式摘要:期底")
    val descriptiveAbstract: String? = null,
    @SerializedName("多空評等:期底")
    val bullBearCommentType: String? = null,
    @SerializedName("is_last")
    val isLast: String? = null
)
