/*
 * Holds one Gson-parsed record: a date plus the start and end of a buyback period.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so a missing JSON key leaves it null.
 */
data class Dtno92479983Response(

    @SerializedName("日期")
    val date: String? = null,

    @SerializedName("買回期間起")
    val buybackPeriodStart: String? = null,

    @SerializedName("買回期間迄")
    val buybackPeriodEnd: String? = null,

    )
