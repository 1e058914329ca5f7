/*
 * Holds the parsed "isBound" JSON flag, which may be null.
 */
package com.privovio.backend2.linebotidentity.service.api.getbindingstatus

import com.google.gson.annotations.SerializedName

data class GetBindingStatusResponseBody(
    @SerializedName("isBound")
    val isBound: Boolean?
)
