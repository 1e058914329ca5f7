/*
 * Holds one Chinese-keyed row of a shareholding record: year-month, identity category, name, share
 * count and holding percentage. All are nullable strings that callers must parse themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno6823904Response(
    /**
     * 年月
     */
    @SerializedName("年月")
    val yearMonth: String?,

    /**
     * 身份別
     */
    @SerializedName("身份別")
    val identity: String?,

    /**
     * 姓名
     */
    @SerializedName("姓名")
    val name: String?,

    /**
     * 持股張數
     */
    @SerializedName("持股張數")
    val holdingShare: String?,

    /**
     * 持股比例
     */
    @SerializedName("持股比例")
    val holdingSharePercentage: String?
)
