/*
 * Holds one Gson-parsed record of seven text sections, each read from its @SerializedName key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null.
 */
data class Dtno86625241Response(

    @SerializedName("敘述式摘要")
    val descriptiveAbstract: String?,

    @SerializedName("條列式摘要")
    val bulletPointAbstract: String?,

    @SerializedName("營運計畫")
    val businessPlan: String?,

    @SerializedName("財務預測")
    val financialForecasting: String?,

    @SerializedName("產業前景")
    val industryOutlook: String?,

    @SerializedName("潛在利多")
    val potentiallyBullish: String?,

    @SerializedName("潛在利空")
    val potentiallyBearish: String?
)
