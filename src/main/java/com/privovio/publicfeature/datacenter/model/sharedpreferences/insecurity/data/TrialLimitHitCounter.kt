/*
 * Gson-serialized record pairing a hit count with a time in milliseconds, under explicit JSON key
 * names.
 */
package com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.data

import com.google.gson.annotations.SerializedName

data class TrialLimitHitCounter(
    @SerializedName("hitCount")
    val hitCount: Int,
    @SerializedName("counterTimeMillis")
    val counterTimeMillis: Long
)
