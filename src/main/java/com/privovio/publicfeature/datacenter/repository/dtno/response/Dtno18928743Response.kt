/*
 * Gson maps each JSON row, keyed in Chinese, into one record that ties a branch's id and name to
 * its parent broker.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno18928743Response(
    @SerializedName("分公司代號") val subBrokerId: String?,
    @SerializedName("分公司名稱") val subBrokerName: String?,
    @SerializedName("總公司代號") val brokerId: String?,
    @SerializedName("券商名稱") val brokerName: String?
)
