/*
 * Wraps a single subsidiary code read from one JSON key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno65735202Response(
    @SerializedName("子公司代號")
    val subId: String? = null
)
