/*
 * Gson decodes target prices for one stock (consensus, highest, lowest) plus potential return, all
 * kept as nullable text rather than numbers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno150742637Response(
    @SerializedName("股票代號") val stockId: String?,
    @SerializedName("共識目標價") val consensusTargetPrice: String?,
    @SerializedName("潛在報酬") val potentialReturnRate: String?,
    @SerializedName("最高目標價") val highestTargetPrice: String?,
    @SerializedName("最低目標價") val lowestTargetPrice: String?,
)
