/*
 * Maps one dated row of the put/call ratio, both kept as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno345198Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("PutCall比率")
    val pcRatio: String?
)
