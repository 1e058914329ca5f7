/*
 * Holds one record that Gson fills from JSON. Each property is read from the Chinese key given in
 * its SerializedName annotation, not from the property name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so values such as market cap and the over-three-months flag
 * arrive unparsed, and callers must convert them before comparing or computing.
 */
data class Dtno90177960Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("敘述式摘要")
    val descriptiveAbstract: String?,

    @SerializedName("條列式摘要")
    val bulletPointAbstract: String?,

    @SerializedName("日期1")
    val dateReserved: String?,

    @SerializedName("是否大於3個月")
    val overThreeMonth: String?,

    @SerializedName("總市值(億)")
    val marketCap: String?,

    @SerializedName("營運計畫")
    val operationalPlan: String?,

    @SerializedName("財務預測")
    val financialForecast: String?,

    @SerializedName("產業前景")
    val industryOutlook: String?,

    @SerializedName("潛在利多")
    val potentialUpside: String?,

    @SerializedName("潛在利空")
    val potentialDownside: String?
)
