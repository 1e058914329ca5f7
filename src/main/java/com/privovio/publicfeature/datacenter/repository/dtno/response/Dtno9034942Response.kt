/*
 * Gson fills this record from the Chinese JSON keys named in its SerializedName annotations.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Holding counts and percentages stay nullable Strings, so callers must parse them before doing
 * arithmetic.
 */
data class Dtno9034942Response(

    @SerializedName("年月")
    val date: String?,

    @SerializedName("基金代號:期底")
    val fundId: String?,

    @SerializedName("持股張數")
    val shareHolding: String?,

    @SerializedName("持有比例")
    val shareHoldingPercentage: String?
)
