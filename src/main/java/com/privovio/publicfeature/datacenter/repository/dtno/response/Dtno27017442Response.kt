/*
 * Gson puts each row's year-quarter label in date and four-quarter EPS in eps, as nullable
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27017442Response(
    @SerializedName("年季")
    val date: String? = null,
    @SerializedName("近4季EPS")
    val eps: String? = null
)
