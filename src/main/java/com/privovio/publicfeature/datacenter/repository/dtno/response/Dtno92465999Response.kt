/*
 * Gson fills this record from JSON keyed by the Chinese labels, and the serialized key, not the
 * property name or its KDoc, decides which value lands where.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Missing keys stay null.
 */
data class Dtno92465999Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String? = null,
    /**
     * 減資前EPS
     */
    @SerializedName("減資前")
    val preCapitalReductionEps: String? = null,
    /**
     * 申報轉讓起
     */
    @SerializedName("申報轉讓")
    val effectiveTransferStartDate: String? = null,
    /**
     * 新股上市
     */
    @SerializedName("新股上市")
    val newStockListingDate: String? = null
)
