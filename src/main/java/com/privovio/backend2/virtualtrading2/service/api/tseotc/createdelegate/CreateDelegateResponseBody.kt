/*
 * Holds the OrdNo from the reply; null when the field is absent.
 */
package com.privovio.backend2.virtualtrading2.service.api.tseotc.createdelegate

import com.google.gson.annotations.SerializedName

data class CreateDelegateResponseBody(
    @SerializedName("OrdNo")
    val delegateId: Long?
)
